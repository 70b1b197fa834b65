/*
 * Preloads and shows AdMob rewarded videos, reporting each event as a LYTCode through
 * LYTSGPlugin's onLYTListener. init preloads quietly, while showAMAdsRewardeVideo either shows a
 * loaded video or requests one to show on arrival, and when the network is up it opens the
 * AdTimeOutUtils wait dialog and starts a 20 s timer. The showWhenLoaded, adTimeout and isRewarded
 * flags carry state from these calls into the SDK callbacks. Those callbacks close the dialog,
 * cancel the timer and, after a close, preload the next video with the stored context, account id
 * and video id.
 */
package com.dalrario.adsPlugin;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrario.adsCommon.AdTimeOutUtils;
import com.dalrario.adsCommon.LYTHttpUtils;
import com.dalrario.sgPlugin.LYTSGPlugin;

import java.util.Locale;

import static com.dalrario.adsCommon.LYTCode.*;

public class LYTADSAdmob implements RewardedVideoAdListener {
    private String TAG = "LYTADSAdmob";
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Set when the 20 s timer fires and cleared by each show call; a load arriving after the
     * timeout is not shown.
     */
    private boolean adTimeout = false;
    /**
     * True only for a load started by a show call; init and the reload after a close clear it, so
     * those loads are kept, not shown.
     */
    private boolean showWhenLoaded = false;
    /**
     * Stored by init and initAndShow for toasts and for the reload after a close.
     */
    private Context mContext;
    private String accountId;
    private String videoId;
    /**
     * Set by onRewarded and cleared by each show call; onRewardedVideoAdClosed reports completion
     * only when it is true.
     */
    private boolean isRewarded = false;

    private LYTADSAdmob() {

    }


    /**
     * The single instance is created when LYTADSAdmobHolder is first loaded, which the JVM does
     * once.
     */
    public static LYTADSAdmob getInstance() {
        return LYTADSAdmobHolder.instance;
    }

    private static class LYTADSAdmobHolder {
        private static final LYTADSAdmob instance = new LYTADSAdmob();
    }


    /**
     * Requests a video only when none exists or the current one is not loaded, so a loaded video
     * is kept. For example, a second init after a successful load does nothing.
     */
    public void init(Context context, String accountId, String videoId) {
        Log.e(TAG, "----LYTADSAdmob--------init");
        mContext = context;
        this.accountId = accountId;
        this.videoId = videoId;
        if (mRewardedVideoAd == null || !mRewardedVideoAd.isLoaded()) {
            Log.e(TAG, "----LYTADSAdmob-----init---mRewardedVideoAd==null");
            requestAd(context, accountId, videoId);
            showWhenLoaded = false;
        }
    }

    /**
     * Always starts a new request, and marks it to be shown on load.
     */
    private void initAndShow(Context context, String accountId, String videoId) {
        Log.e(TAG, "----LYTADSAdmob--------initAndShow");
        mContext = context;
        this.accountId = accountId;
        this.videoId = videoId;
        Log.e(TAG, "----LYTADSAdmob-----initAndShow---mRewardedVideoAd==null");
        requestAd(context, accountId, videoId);
        showWhenLoaded = true;
    }

    /**
     * Initialises the SDK with accountId, fetches the rewarded video object, makes this class its
     * listener, and loads videoId with a _noRefresh extras bundle for AdMobAdapter unless a video
     * is already loaded.
     */
    private void requestAd(Context context, String accountId, String videoId) {
        Log.e(TAG, "----LYTADSAdmob--------requestAd:" + accountId);
        MobileAds.initialize(context, accountId);
        if (mRewardedVideoAd != null) mRewardedVideoAd = null;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        if (!mRewardedVideoAd.isLoaded()) {
            Bundle extrasBundle = new Bundle();
            extrasBundle.putBoolean("_noRefresh", true);
            AdRequest mAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle)
                    .build();
            mRewardedVideoAd.loadAd(videoId, mAdRequest);
        }

    }

    /**
     * Clears the reward and timeout flags, then with a network either shows the loaded video or
     * requests one with showWhenLoaded set. Either way the wait dialog and 20 s timer start;
     * onRewardedVideoStarted, a load failure or the timer ends them.
     */
    public void showAMAdsRewardeVideo(Context context, String accountId, String videoId) {
        Log.e(TAG, "----LYTADSAdmob--------showAMAdsRewardeVideo");
        isRewarded = false;
        adTimeout = false;
        if (LYTHttpUtils.isNetworkConnected(context)) {
            if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                Log.e(TAG, "----LYTADSAdmob--------showAMAdsRewardeVideo---------mRewardedVideoAd.show()");
                LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOADED, "interstitial Ad is loaded");
                AdTimeOutUtils.getInstance().show(context);
                timer.start();
                // show() comes after the dialog and timer, so the timer also covers a video that
                // never starts.
                mRewardedVideoAd.show();

            } else {
                // Nothing loaded yet: request with showWhenLoaded set, so onRewardedVideoAdLoaded
                // shows the ad unless the 20 s timer fired first.
                initAndShow(context, accountId, videoId);
                AdTimeOutUtils.getInstance().show(context);
                timer.start();
            }
        } else {
            // Without a network, only CODE_ADS_LOAD_FAIL and a toast follow, in Chinese when the
            // locale's country is CN and in English otherwise.
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "video Ad is load failed");
            Locale locale = context.getResources().getConfiguration ().locale;
            String country = locale.getCountry();
            if (country.equals("CN")){
                Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context, "The current network is unavailable", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e(TAG, "----LYTADSAdmob--------onRewarded");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_VIDEO_REAWARD, "video Ad is display success reard " + rewardItem);
        isRewarded = true;
    }

    /**
     * A rewarded close reports CODE_ADS_CLOSE then CODE_ADS_PLAY_OVER; an unrewarded one only
     * shows a toast. Either way the next video is preloaded without being shown, and any exception
     * from that is ignored.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.e(TAG, "----LYTADSAdmob--------onRewardedVideoAdClosed11111");
        if (isRewarded){
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_CLOSE, "video Ad is closed");
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_PLAY_OVER, "ads is play over");
        }else {
            Toast.makeText(mContext, "AD Closed,Finish the AD can be rewarded!", Toast.LENGTH_SHORT).show();
        }
        try {
            showWhenLoaded = false;
            requestAd(mContext, accountId, videoId);
        }catch (Exception e){

        }
    }

    /**
     * Reports the failure and ends the wait; the toast appears only for loads a show call is
     * waiting on, so a failed preload only sends the code.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e(TAG, "-----LYTADSAdmob-------onRewardedVideoAdFailedToLoad:" + i);
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "video Ad is load failed");
        AdTimeOutUtils.getInstance().hide();
        if(timer != null){
            timer.cancel();
        }

        if (showWhenLoaded) {
            Toast.makeText(mContext, "AD load failed，please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(TAG, "----LYTADSAdmob--------onRewardedVideoAdLeftApplication");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LEFT_APP, "click ads ,left app");
    }

    /**
     * CODE_ADS_LOADED is sent for preloads too. The video plays only if a show call is waiting and
     * the timer has not fired; the dialog and timer are cleared in every case, and hide() does
     * nothing when no dialog is open.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e(TAG, "-----LYTADSAdmob-------onRewardedVideoAdLoaded");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOADED, "interstitial Ad is loaded");

        if (!adTimeout && showWhenLoaded) {
            mRewardedVideoAd.show();
        }

        AdTimeOutUtils.getInstance().hide();

        if(timer != null){
            timer.cancel();
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e(TAG, "----LYTADSAdmob--------onRewardedVideoAdOpened");
        // Opening the video is reported as CODE_ADS_CLICKED.
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_CLICKED, "interstitial Ad is opened");

    }

    /**
     * Playback starting ends the wait begun in showAMAdsRewardeVideo, so the timer cannot report a
     * failure afterwards.
     */
    @Override
    public void onRewardedVideoStarted() {
        Log.e(TAG, "----LYTADSAdmob--------onRewardedVideoStarted");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_BEGIN_PLAY, "interstitial Ad is begin");
        AdTimeOutUtils.getInstance().hide();
        if(timer != null){
            timer.cancel();
        }
    }
    /**
     * A 20000 ms timer shared by every show call; its ticks are ignored. When it fires, the dialog
     * closes, adTimeout is set, failure is reported and a toast is shown on mContext.
     */
    CountDownTimer timer = new CountDownTimer(20000, 1000) {

        @Override
        public void onTick(long arg0) {

        }

        @Override
        public void onFinish() {
            AdTimeOutUtils.getInstance().hide();
            adTimeout = true;
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL,"ad is load failed");
            Toast.makeText(mContext, "AD load failed，please try again later!", Toast.LENGTH_SHORT).show();
        }
    };
}
