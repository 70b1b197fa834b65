/*
 * Bridges native game code to a rewarded-video ad plugin. LyhdInit stores the game activity in the
 * static context, then on the UI thread initializes the plugin and registers a listener that
 * passes each result code back to native code through LyhdCallback. LyhdAd later shows a rewarded
 * video through the same stored context, so LyhdInit must succeed first.
 */
package com.calmerel.external;

import android.app.Activity;
import android.util.Log;

import com.dalrario.adsCommon.LYTListener;
import com.dalrario.adsPlugin.LYTADSAdmob;
import com.dalrario.sgPlugin.LYTSGPlugin;

import org.cocos2dx.cpp.AppActivity;

public class LyhdCtrl extends Activity {
    /**
     * Set only by LyhdInit and read by LyhdAd; it stays null until LyhdInit runs.
     */
    private static Activity context ;
    public static native void LyhdCallback(String ret);

    public static void LyhdSetListener() {
        LYTSGPlugin.getInstance().setLYTListener(new LYTListener() {
            @Override
            public void onLYTListener(int code, String info) {
                Log.e("lyhdlistener", "code: " + code + ", msg: " + info);
                // Only the code reaches native code, converted by concatenation (code 3 becomes
                // "3"); info is just logged.
                LyhdCtrl.LyhdCallback("" + code);
            }
        });
    }

    public static void LyhdInit(String orderpara){
        Log.e("LyhdInitTitle", "Begin LyhdInit");

        context = (Activity)AppActivity.getContext();

        if(context==null){
            Log.e("Activity Error", "activity is null");
        }
        else{
            Log.e("activityaddress", "------ "+context);
            // Init runs later on the UI thread, so "End LyhdInit" can be logged before the plugin
            // is ready.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("activityaddress", "-----main thread begin---- "+ String.valueOf(context));
                    try {
                        LYTADSAdmob.getInstance().init(context, "ca-app-pub-0000000000000000~0000000000", "ca-app-pub-0000000000000000/0000000000");
                        Log.e("LyhdInitTitle", "!!!!!");
                        // The listener is registered only after init returns, so if init throws,
                        // no callbacks reach native code.
                        LyhdSetListener();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            Log.e("LyhdInitTitle", "End LyhdInit");
        }
    }

    public static void LyhdAd(String orderpara){
        Log.e("LyhdAdTitle", "Begin LyhdAd");
        // Precondition: LyhdInit must already have set context; exceptions from the plugin are
        // printed, not thrown to the caller.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LYTADSAdmob.getInstance().showAMAdsRewardeVideo(context, "ca-app-pub-0000000000000000~0000000000", "ca-app-pub-0000000000000000/0000000000");
                    Log.e("LyhdAdTitle", "End LyhdAd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
