/*
 * Stores the app id and key, and routes each ad request to LYTADSAM using the channel, type and ad
 * id that LYTADSParams looks up for the given adsInfo.
 */
package com.dalrario.adsPlugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalrario.sgPlugin.LYTADSParams;
import com.dalrario.sgPlugin.LYTSGPlugin;

import org.json.JSONException;

import static com.dalrario.adsCommon.LYTCode.CODE_ADS_LOAD_FAIL;

public class LYTADSPlugin extends Activity {
    public Activity context;
    private String TAG = "LYTADSPlugin";
    private static LYTADSPlugin instance;
    private static String appId;
    private static String appKey;

    private LYTADSPlugin() {

    }

    public static LYTADSPlugin getInstance() {
        if (instance == null) {
            instance = new LYTADSPlugin();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "----LYTADSPlugin--------LYTADSInit--------- onCreate begin ");
        super.onCreate(savedInstanceState);
    }

    /**
     * Only stores appId and appKey in static fields; no SDK is started here.
     */
    public void LYTADSInit(Activity ac,String appId,String appKey) throws JSONException {
        Log.e(TAG, "-----LYTADSPlugin-------LYTADSInit--------- init begin ");
        LYTADSPlugin.appId = appId;
        LYTADSPlugin.appKey = appKey;

    }

    /**
     * Only the "admob" channel is handled, with types "banner", "insertitial" and "video"; any
     * other admob type does nothing, and any other channel reports CODE_ADS_LOAD_FAIL. A null
     * channel, or a null type under admob, throws NullPointerException at equals.
     */
    public void LYTADSSendAD(Activity ac,String adsInfo) throws JSONException {

        String channel = LYTADSParams.getInstance().getAdsChannelByGameId(adsInfo);
        String adType = LYTADSParams.getInstance().getAdsTypeByGameId(adsInfo);
        String adsId = LYTADSParams.getInstance().getAdsIdByGameId(adsInfo);
        Log.e("www","channel:"+channel);

        if(channel.equals("admob")) {
            if (adType.equals("banner")) {
                LYTADSAM.getInstance().requestAMAdsBanner(adsId);
            } else  if(adType.equals("insertitial")){
                LYTADSAM.getInstance().requestAMAdsInsertitial(adsId);
            }else  if(adType.equals("video")){
                LYTADSAM.getInstance().requestAMAdsRewardeVideo(adsId);
            }
        }else{
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "send ad request is failed");
        }
    }

}
