/* Stand-in for Google Mobile Ads (not served): a rewarded video. A load is reported loaded on the
 * main looper; a show plays the whole video there: opened, started, rewarded and closed. */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always reports loaded on the next main-looper turn, ignoring both arguments; the SDK can
     * report onRewardedVideoAdFailedToLoad instead.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new RewardItem() {
                    @Override
                    public String toString() {
                        return "1 coins";
                    }
                });
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
