/*
 * Hosts the cocos2d-x game, starts the SDK in onCreate, then forwards the start and activity
 * results to Google sign-in and the leaderboard. Static fields carry a pending leaderboard score
 * and callback across the sign-in round trip, so setRankScore must run before that sign-in result
 * comes back.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calmerel.helper.AppInfoHelper;
import com.dalrario.pay.plugin.LYTPay;
import com.dalrario.rank.GoogleRank;
import com.dalrario.sgPlugin.LYTSGPlugin;
import com.dalvodor.config.LYTConfigPlugin;
import com.google.android.gms.auth.api.Auth;
import com.google.signin.GoogleSignin;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: it hosts the game and sets the SDK going.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    private static long rankScore;
    private static GoogleRank.GoogleRankResultCallBack rankResultCallBack;

    /** Implemented on the native side: the outcome of a Google sign-in. */
    public static native void loginCallback(boolean isSuccess);

    public static Activity getActivity() {
        return (Activity) getContext();
    }

    /** The score, and the callback, that the leaderboard sign-in result hands on to GoogleRank. */
    public static void setRankScore(long score, GoogleRank.GoogleRankResultCallBack callBack) {
        rankScore = score;
        rankResultCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfoHelper.Init(this);
        try {
            // A failing plugin start is logged and skipped, so the config, pay and sign-in setup
            // below still runs.
            LYTSGPlugin.getInstance().LYTSGInit(this);
        } catch (Exception e) {
            Log.e(TAG, "LYTSGInit failed", e);
        }
        // The config context must be set before LYTPay.LYTInit, which takes the app id and key
        // read from the config.
        LYTConfigPlugin.getInstance().setConfigContext(this);
        LYTPay.getInstance().LYTInit(this, LYTConfigPlugin.getInstance().LYTGetAppId(), LYTConfigPlugin.getInstance().LYTGetAppKey());
        GoogleSignin.getSingle().initSigninConfigureAuthCode(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleSignin.getSingle().onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleSignin.getSingle().onActivityResult(requestCode, resultCode, data);
        // Every result reaches GoogleSignin. Only the leaderboard's request code also goes to
        // GoogleRank, with the score and callback stored by setRankScore.
        if (requestCode == GoogleRank.requestCode) {
            GoogleRank.getInstance().handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data), rankScore, rankResultCallBack);
        }
    }
}
