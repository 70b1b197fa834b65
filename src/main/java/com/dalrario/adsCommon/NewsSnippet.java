/*
 * Holds a news item's text and URLs, with a weakly held InMobi native ad.
 */
package com.dalrario.adsCommon;

import com.inmobi.ads.InMobiNative;

import java.lang.ref.WeakReference;

public final class NewsSnippet {
    public WeakReference<InMobiNative> inMobiNative;
    public String title, description, landingUrl, imageUrl, content;
}
