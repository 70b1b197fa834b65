/*
 * Lets pay code ask whether the activity's network is connected.
 */
package com.dalrario.pay.common;

import android.app.Activity;

public class LYTSDKTools {
    public static boolean isNetworkAvailable(Activity activity) {
        return LYTHttpUtils.isNetworkConnected(activity);
    }
}
