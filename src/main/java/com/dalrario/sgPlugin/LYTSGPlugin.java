/*
 * Initialises the SDK from the configuration plugin, then starts two background requests: one
 * reports device info, and one fetches the ad configuration. When the ad reply has code "100", it
 * is stored in LYTADSParams and handed to LYTADSPlugin.LYTADSInit. A single shared instance holds
 * the config values, the host activity and one listener. Failures during init and ad sending are
 * reported to that listener as a code and a message. LYTSGInit must run before LYTSGSendAD,
 * because ad data reaches LYTADSParams only after the ads request succeeds.
 */
package com.dalrario.sgPlugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dalvodor.config.LYTConfigPlugin;
import com.dalrario.adsCommon.LYTListener;
import com.dalrario.adsPlugin.LYTADSPlugin;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.dalrario.adsCommon.LYTCode.CODE_ADS_LOAD_FAIL;
import static com.dalrario.adsCommon.LYTCode.CODE_INIT_FAIL;

public class LYTSGPlugin extends Activity {
    /**
     * Created lazily by getInstance, and every caller shares it.
     */
    private static LYTSGPlugin instance = null;
    private static String TAG = "LYTSGPlugin";

    /**
     * Callbacks for result codes; setLYTListener keeps this at one entry at most, and
     * onLYTListener notifies each entry in order.
     */
    private List<LYTListener> lytListeners;

    /**
     * Copied from LYTConfigPlugin by LYTSGInit; these stay null until it runs, and a later init
     * call overwrites them.
     */
    private static String lyt_appID;
    private static String lyt_appKey;
    private static String lyt_adsUrl;
    private static String lyt_deviceUrl;

    private static String lyt_loginType;
    private static String lyt_partnerId;
    private static String lyt_partnerName;
    private static String lyt_promotion;

    private static String lyt_versionCode;

    /**
     * Host activity stored by LYTSGInit; the tasks' onPostExecute uses it when hiding the dialog
     * and when starting LYTADSInit.
     */
    private Activity context;
    /**
     * Non-null only while a dialog is showing; hideProgressDialog resets it, so a later show
     * builds a new dialog.
     */
    private ProgressDialog loadingActivity = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "==============onCreate=== begin");
        super.onCreate(savedInstanceState);
    }

    private LYTSGPlugin() {
        Log.e(TAG, "==============LYTSGPlugin=== begin");
        lytListeners = new ArrayList<LYTListener>();
    }

    /**
     * The first call builds the object, and later calls return that same one.
     */
    public static LYTSGPlugin getInstance() {
        if (instance == null) {
            Log.e(TAG, "==============LYTSGPlugin==getInstance= begin");
            instance = new LYTSGPlugin();
        }
        return instance;
    }

    /**
     * init
     */
    public void LYTSGInit(final Activity activity) throws FileNotFoundException {
        Log.e(TAG, "==============LYTSGInit==init= begin");

        // The config context is set first because every LYTGet* call below reads from the config
        // plugin.
        LYTConfigPlugin.getInstance().setConfigContext(activity);
        Log.e(TAG, "LYTSGInit init 3 ========== LYTConfigPlugin appid : " + LYTConfigPlugin.getInstance().LYTGetAppId());
        lyt_appID = LYTConfigPlugin.getInstance().LYTGetAppId();
        lyt_appKey = LYTConfigPlugin.getInstance().LYTGetAppKey();
        context = activity;

        lyt_adsUrl = LYTConfigPlugin.getInstance().LYTGetSDKAdsUrl();
        lyt_deviceUrl = LYTConfigPlugin.getInstance().LYTGetUrl();

        lyt_partnerId = LYTConfigPlugin.getInstance().LYTGetPartnerId();
        lyt_loginType = LYTConfigPlugin.getInstance().LYTGetLoginType();
        lyt_partnerName = LYTConfigPlugin.getInstance().LYTGetChannelName();
        lyt_promotion = LYTConfigPlugin.getInstance().LYTGetPromotion();

        // lyt_loginType must be a decimal integer string; a non-numeric or null value makes
        // parseInt throw NumberFormatException out of this method before any request starts.
        int loginType = Integer.parseInt(lyt_loginType);
        ClientInfo.getInstance().setSDKInfo(lyt_partnerId, loginType, lyt_partnerName, lyt_promotion);

        LYTADSParams.getInstance().setDeviceUrl(lyt_deviceUrl);
        LYTADSParams.getInstance().setAdsUrl(lyt_adsUrl);

        Log.e(TAG, "==============LYTSGInit==init= begin 11111");

        ClientInfo.getInstance().init(context);

        // putOpt skips null values, so a missing app id or key is simply absent from the body;
        // with both null it becomes {"versionCode":"10.0"}.
        JSONObject json = new JSONObject();
        Log.e(TAG, "==============LYTSGInit==init= begin 22222");
        try {
            Log.e(TAG, "==============LYTSGInit==init= begin 33333");
            json.putOpt("appId", lyt_appID);
            json.putOpt("appKey", lyt_appKey);
            json.put("versionCode", "10.0");
        } catch (JSONException e) {
            // The listener is told of the failure, yet both requests still go out with whatever
            // fields were already added.
            Log.e(TAG, "==============LYTSGInit==init= begin 44444");
            e.printStackTrace();
            getInstance().onLYTListener(CODE_INIT_FAIL, e.getMessage());
        }
        String param = json.toString();
        // Both tasks get the same body, and their results arrive later in onPostExecute on the UI
        // thread, so this method returns before either request finishes.
        new DeviceTask().execute(param);
        new LYTGetAdsTask().execute(param);



    }

    public void LYTSGSendAD(Activity activity, String eventName) throws JSONException {

        // A null status means no ad channel is stored for this event name, and the failure goes to
        // the listener instead of to LYTADSPlugin.
        String status = LYTADSParams.getInstance().getAdsChannelByGameId(eventName);

        if (status != null) {
            LYTADSPlugin.getInstance().LYTADSSendAD(activity, eventName);
        } else {
            getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "ad is not open");
        }

    }


    public Activity getContext() {
        return context;
    }

    /**
     * Keeps at most one listener: a new non-null listener replaces the current one.
     */
    public void setLYTListener(LYTListener lytListener) {
        // A null listener is ignored, and passing the one already held leaves the list unchanged.
        if (!lytListeners.contains(lytListener) && lytListener != null) {
            lytListeners.clear();
            lytListeners.add(lytListener);
        }
    }

    /**
     * Runs on the caller's thread; with no listener set, the code and message are dropped.
     */
    public void onLYTListener(int code, String message) {
        for (LYTListener lytListener : lytListeners) {
            lytListener.onLYTListener(code, message);
        }
    }

    // Sends the device info (app id / key / version) in the background
    class DeviceTask extends AsyncTask<String, Void, String> {
        /**
         * Its result is only logged, so init success is decided by LYTGetAdsTask alone.
         */
        protected void onPreExecute() {
        }

        protected String doInBackground(String... params) {
            String param = params[0];
            String result = LYTHttpVerify.sendDeviceInfo(param);
            return result;
        }

        protected void onPostExecute(String result) {
            // Whichever task finishes first dismisses the dialog; the other finds the field null
            // and does nothing.
            hideProgressDialog(context);
            Log.e(TAG, "---------------- send device info. result:" + result);
        }
    }

    class LYTGetAdsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            String param = params[0];
            String result = LYTHttpVerify.getAdsInfo(param);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog(context);
            Log.e(TAG, "---------------- get ads info. result:" + result);

            // A null response, unparsable JSON, or a code other than "100" each report
            // CODE_INIT_FAIL; for example, {"code":"200"} fails and {"code":"100"} proceeds.
            if (result == null) {
                getInstance().onLYTListener(CODE_INIT_FAIL, "init failed");
            } else {
                JSONObject adsJson = null;
                try {
                    adsJson = new JSONObject(result);
                } catch (JSONException e) {
                    getInstance().onLYTListener(CODE_INIT_FAIL, e.getMessage());
                    e.printStackTrace();
                    return;
                }

                Log.e(TAG, "---------------- get ads info. adsJson:" + adsJson);
                String code = null;
                try {
                    // A missing code leaves code null, which falls to the failure branch;
                    // getString also turns a numeric 100 into "100", so both forms pass.
                    code = adsJson.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "---------------- get ads info. code:" + code);

                if (("100".equals(code))) {
                    Log.e(TAG, "---------------- get ads info. code: is 100 status is 1");
                    // The raw text and the parsed object are both stored before LYTADSInit runs
                    // with the appId and appKey read during init.
                    LYTADSParams.getInstance().setJsonString(result);
                    LYTADSParams.getInstance().setAdsJson(adsJson);

                    try {
                        LYTADSPlugin.getInstance().LYTADSInit(context, lyt_appID, lyt_appKey);
                    } catch (JSONException e) {
                        // A JSONException from LYTADSInit is only printed, and the listener hears
                        // nothing in this case.
                        e.printStackTrace();
                    }

                } else {
                    getInstance().onLYTListener(CODE_INIT_FAIL, "init failed.");
                }
            }
        }

    }



    // -----------------
    // -----------Progress Dialog
    // ----------------------
    private void showProgressDialog(Activity context, String message) {
        // If a dialog is already on screen it is kept as is, and the new message is ignored.
        if (loadingActivity == null) {
            loadingActivity = new ProgressDialog(context);
            loadingActivity.setIndeterminate(true);
            loadingActivity.setCancelable(false);
            loadingActivity.setMessage(message);

            loadingActivity.setCanceledOnTouchOutside(true);
            loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                }
            });
            loadingActivity.show();
        }
    }

    private void hideProgressDialog(Activity context) {
        // Calling this with no dialog showing does nothing.
        if (loadingActivity != null) {
            loadingActivity.dismiss();
            loadingActivity = null;
        }
    }


}
