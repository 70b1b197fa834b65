/*
 * Requests AdMob banners, interstitials and rewarded videos for the activity that LYTSGPlugin
 * supplies, and reports each outcome as a LYTCode through LYTSGPlugin's onLYTListener.
 * LYTADSPlugin chooses which request method runs, and the banner, interstitial and video methods
 * each first refetch that activity into context. Interstitials are guarded by a 5 s CountDownTimer
 * built in createTimer, while videos use the fixed 30 s timer field together with the
 * AdTimeOutUtils wait dialog and the adTimeout flag. For videos, the load callbacks and the timer
 * race: a callback cancels the timer, and a timer that fires first sets adTimeout so a late load
 * is not shown.
 */
package com.dalrario.adsPlugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrario.adsCommon.AdTimeOutUtils;
import com.dalrario.sgPlugin.LYTADSParams;
import com.dalrario.sgPlugin.LYTSGPlugin;

import org.json.JSONException;

import static com.dalrario.adsCommon.LYTCode.*;

public class LYTADSAM extends Activity implements RewardedVideoAdListener {
    /**
     * Activity that hosts banners and dialogs and is handed to the AdMob SDK; reassigned from
     * LYTSGPlugin at the start of each banner, interstitial and video request.
     */
    public Activity context;
    private String TAG = "LYTADSAM";
    private ProgressDialog mProgressDialog;
    private CountDownTimer mCountDownTimer;
    /**
     * Time left on the interstitial countdown, updated by onTick about once a second.
     */
    private long mTimerMilliseconds;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private static LYTADSAM instance;
    /**
     * Either "video" or "insertitial" once a request has set it; createTimer's onFinish picks its
     * branch from it.
     */
    private static String adsType;
    /**
     * Interstitial wait of 5000 ms, counted down in 1000 ms ticks by createTimer.
     */
    private static final long INTERSTITIAL_TIMEOUT_MILLISECONDS = 5000;
    private AdView mAdView;
    /**
     * True once the 30 s video timer has fired; onRewardedVideoAdLoaded then skips show(), so a
     * video arriving later is not played. Each video request resets it.
     */
    private boolean adTimeout    = false;

    private LYTADSAM() {

    }

    public static LYTADSAM getInstance() {
        if (instance == null) {
            instance = new LYTADSAM();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "----LYTADSAM--------onCreate--------- onCreate begin ");

        super.onCreate(savedInstanceState);

    }

    public void initAMAds() {

    }

    /**
     * Only records the current activity and logs; no ad is requested here.
     */
    public void requestAMAds(String adType) throws JSONException {
        context = LYTSGPlugin.getInstance().getContext();
        Log.e(TAG, "----LYTADSAM--------requestAMAds---------  begin adType" + adType);
    }

    /**
     * A video that is already loaded is shown at once. Otherwise it is loaded, and the wait dialog
     * and the 30 s timer start. Whichever comes first hides the dialog: onRewardedVideoAdLoaded,
     * onRewardedVideoAdFailedToLoad or the timer's onFinish.
     */
    public void requestAMAdsRewardeVideo(String placementId) throws JSONException {
        context = LYTSGPlugin.getInstance().getContext();
        adsType = "video";
        Log.e(TAG, "-----LYTADSAM-------requestAMAdsRewardeVideo--------- begin  ");
        String account_id = "ca-app-pub-0000000000000000~0000000000";
        // The SDK is initialised on every video request, before the rewarded video object is
        // fetched and bound to this listener.
        MobileAds.initialize(context, account_id);
        if(mRewardedVideoAd != null) mRewardedVideoAd = null;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // An unloaded video is requested with a network extras bundle for AdMobAdapter carrying
        // _noRefresh set to true.
        if(!mRewardedVideoAd.isLoaded()){
            Bundle extrasBundle = new Bundle();
            extrasBundle.putBoolean("_noRefresh", true);
            AdRequest mAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle)
                    .build();
            mRewardedVideoAd.loadAd(placementId, mAdRequest);
        } else {
            // No load callback follows for a video already loaded, so it is handled as loaded now.
            adTimeout = false;
            onRewardedVideoAdLoaded();
            return;
        }
        // Reached only after a load was started: the dialog opens, adTimeout is cleared, then the
        // 30 s timer runs until a load callback cancels it.
        AdTimeOutUtils.getInstance().show(context);
        adTimeout = false;
        timer.start();
    }

    public void requestAMAdsNative() {
        Log.e(TAG, "-----LYTADSAM-------requestAMAdsNative--------- begin  ");
    }

    /**
     * Replaces any current banner with a new standard-size AdView pinned to the bottom of
     * context's content and loads it. CODE_ADS_SHOW_SUCCESS is sent as soon as loadAd is called,
     * since no listener is attached to wait for the result.
     */
    public void requestAMAdsBanner(String bannerId) {
        context = LYTSGPlugin.getInstance().getContext();
        try {
            if(mAdView != null) {
                // The earlier banner is taken off the screen and stopped before a new one is added.
                if (mAdView.getParent() != null) ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                mAdView.destroy();
                mAdView = null;
            }
            Log.e(TAG, "requestAMAdsBanner");
            mAdView = new AdView(context);
            mAdView.setAdUnitId(bannerId);
            mAdView.setAdSize(AdSize.BANNER);
            // Full width, natural height and bottom gravity keep the banner in a strip along the
            // bottom of the screen.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            context.addContentView(mAdView, layoutParams);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_SHOW_SUCCESS, "banner is display success");

        } catch (Exception e) {
            // Any exception while replacing, adding or loading the banner is reported as
            // CODE_ADS_LOAD_FAIL.
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "banner is load failed");
            e.printStackTrace();
            Log.e(TAG, "requestAMAdsBannerException" + e.getMessage());
        }

    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest integer: 50 dp at
     * density 1.5 gives 75 px, and 33 dp at 1.5 gives 49.5, rounded to 50. Needs context set by an
     * earlier request.
     */
    private int toPixelUnits(int dipUnit) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    public void requestAMAdsInsertitial(String interstitialId)throws JSONException {
        context = LYTSGPlugin.getInstance().getContext();
        adsType = "insertitial";
        // The account id comes from LYTADSParams for the "admob" channel.
        String accountId = LYTADSParams.getInstance().getaccountIdByChannel("admob");
        MobileAds.initialize(context, accountId);
        if(mInterstitialAd != null) mInterstitialAd = null;
        // A fresh InterstitialAd is created on each call and bound to the given unit id.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(interstitialId);

        if(!mInterstitialAd.isLoaded()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        createTimer(INTERSTITIAL_TIMEOUT_MILLISECONDS);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Cancelling first keeps the timer's onFinish from showing the ad a second time or
                // reporting a failure after this success.
                mCountDownTimer.cancel();
                mInterstitialAd.show();
                Log.e(TAG, "onAdLoaded");
                LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOADED, "interstitial Ad is load success");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onAdFailedToLoad:" + errorCode);
                // The timer is cancelled so its onFinish does not send a second
                // CODE_ADS_LOAD_FAIL.
                mCountDownTimer.cancel();
                LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "interstitial Ad is load failed");
            }

            @Override
            public void onAdOpened() {
                LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_BEGIN_PLAY, "interstitial Ad is opened");
            }

            @Override
            public void onAdClosed() {
                // Closing reports CODE_ADS_CLOSE and then CODE_ADS_PLAY_OVER.
                LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_CLOSE, "interstitial Ad is close");
                LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_PLAY_OVER, "ads is play over");
            }
        });

    }

    /**
     * Cancels any earlier countdown so only one runs, then starts a new one of the given length
     * ticking every 1000 ms. When it ends, it checks by adsType whether the ad loaded meanwhile: a
     * loaded ad is shown with CODE_ADS_SHOW_SUCCESS, otherwise a failure code is reported.
     */
    private void createTimer(long milliseconds) {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownTimer = new CountDownTimer(milliseconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTimerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {

                if(adsType.equals("insertitial")){
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_SHOW_SUCCESS, "interstitial Ad is show success");
                    } else {
                        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "interstitial Ad is load failed");
                    }
                }else if(adsType.equals("video")){
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_SHOW_SUCCESS, "video Ad is show success");
                    } else {
                        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_VIDEO_LOAD_TIMEOUT, "video Ad is load failed");
                    }
                }

            }
        }.start();
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e(TAG, "----LYTADSAM--------onRewarded");
        // The RewardItem's string form is appended to the message.
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_VIDEO_REAWARD, "video Ad is display success reard "+rewardItem);
    }

    /**
     * Closing always reports CODE_ADS_CLOSE then CODE_ADS_PLAY_OVER, whether or not onRewarded
     * came first.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.e(TAG, "----LYTADSAM--------onRewardedVideoAdClosed");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_CLOSE, "video Ad is closed");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_PLAY_OVER, "ads is play over");
    }

    /**
     * Reports the failure, closes the wait dialog and cancels the 30 s timer so its onFinish does
     * not report the failure again.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e(TAG, "-----LYTADSAM-------onRewardedVideoAdFailedToLoad:"+i);
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL, "video Ad is load failed");
        AdTimeOutUtils.getInstance().hide();
        timer.cancel();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(TAG, "----LYTADSAM--------onRewardedVideoAdLeftApplication");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LEFT_APP, "click ads ,left app");
    }

    /**
     * Also called directly by requestAMAdsRewardeVideo when the video was already loaded.
     * CODE_ADS_LOADED is sent in every case, but the video is shown only if the timer has not
     * fired; the dialog and timer are then cleared.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e(TAG, "-----LYTADSAM-------onRewardedVideoAdLoaded");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOADED, "interstitial Ad is loaded");

        if(!adTimeout){
            mRewardedVideoAd.show();
        }

        AdTimeOutUtils.getInstance().hide();

        timer.cancel();

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e(TAG, "----LYTADSAM--------onRewardedVideoAdOpened");
        // Opening the video is reported as CODE_ADS_CLICKED.
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_CLICKED, "interstitial Ad is opened");

    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e(TAG, "----LYTADSAM--------onRewardedVideoStarted");
        LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_BEGIN_PLAY, "interstitial Ad is begin");
    }
    /**
     * One 30000 ms timer per instance, restarted by each video request that starts a load; its
     * ticks do nothing.
     */
    CountDownTimer timer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long arg0) {

        }

        @Override
        public void onFinish() {
            AdTimeOutUtils.getInstance().hide();
            // Marking the timeout makes a load that arrives later skip show().
            adTimeout = true;
            LYTSGPlugin.getInstance().onLYTListener(CODE_ADS_LOAD_FAIL,"ad is load failed");
        }
    };
}
