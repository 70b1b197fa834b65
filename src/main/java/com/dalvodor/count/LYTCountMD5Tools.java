/*
 * A lazily created shared instance that forwards MD5 to AppInfoHelper; LYTDeviceInfo signs its
 * report through it.
 */
package com.dalvodor.count;

import com.calmerel.helper.AppInfoHelper;

public class LYTCountMD5Tools {
    private static LYTCountMD5Tools instance;

    public static LYTCountMD5Tools getInstance() {
        if (instance == null) {
            instance = new LYTCountMD5Tools();
        }
        return instance;
    }

    /** Hex MD5 of the UTF-8 bytes. */
    public String getMD5(String s) {
        return AppInfoHelper.getMD5(s);
    }
}
