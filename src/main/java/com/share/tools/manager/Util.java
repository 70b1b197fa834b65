/*
 * Encodes a bitmap as JPEG bytes.
 */
package com.share.tools.manager;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
    /** The bitmap as JPEG bytes at the given quality, recycling it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int quality) {
        // Compression runs before recycling; with needRecycle set, the caller must not touch bmp
        // afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
