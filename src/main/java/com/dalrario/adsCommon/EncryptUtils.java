/*
 * Gives the ads plugin the pay SDK's MD5 helper under its own name.
 */
package com.dalrario.adsCommon;

import com.dalrario.pay.common.LYTEncryptUtils;

public class EncryptUtils extends LYTEncryptUtils {
}
