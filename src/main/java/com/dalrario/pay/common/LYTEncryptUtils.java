/*
 * Forwards MD5 hashing to AppInfoHelper, so pay code shares one digest routine.
 */
package com.dalrario.pay.common;

import com.calmerel.helper.AppInfoHelper;

public class LYTEncryptUtils {
    /** Hex MD5 of the UTF-8 bytes. */
    public static String md5(String s) {
        return AppInfoHelper.getMD5(s);
    }
}
