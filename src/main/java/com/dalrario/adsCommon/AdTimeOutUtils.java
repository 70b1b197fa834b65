package com.dalrario.adsCommon;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Locale;

/**
 * Process-wide holder for one blocking "loading" dialog shown while an ad request is pending.
 */
public class AdTimeOutUtils {
    private static AdTimeOutUtils instance;
    private ProgressDialog progressDialog;

    public static AdTimeOutUtils getInstance() {
        if (instance == null) instance = new AdTimeOutUtils();
        return instance;
    }

    public void show(Context context) {
        // A dialog still showing from an earlier request is closed first, so none is left behind.
        hide();
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("CN")) {
            // Indeterminate and not cancelable, so the back key cannot close it and hide() must be
            // called; the text follows the locale's country.
            progressDialog = ProgressDialog.show(context, "加载中...", "请稍等片刻~", true, false);
        } else {
            progressDialog = ProgressDialog.show(context, "Loading...", "Please wait a moment.", true, false);
        }
    }

    public void hide() {
        // Calling hide() before any show() does nothing. The dialog, and its activity, are let go.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }
}
