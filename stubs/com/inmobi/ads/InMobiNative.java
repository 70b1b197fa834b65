/* Stand-in for InMobi's native ad (not served): only the type is named. */
package com.inmobi.ads;

public class InMobiNative {
}
