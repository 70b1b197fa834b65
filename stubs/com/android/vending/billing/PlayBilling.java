/*
 * Stand-in for Google Play billing (not served): a purchase is answered on the main looper, and
 * every purchase is answered as not paid. Only a test's own call to markNextPurchasePaid() makes
 * the next one paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PlayBilling {
    private static boolean nextPurchasePaid;

    public interface PurchaseListener {
        void onPurchaseFinished(boolean paid, String productId);
    }

    private PlayBilling() {
    }

    public static void purchase(Activity activity, final String productId, final PurchaseListener listener) {
        final boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(paid, productId);
            }
        });
    }

    /** For tests only: the next purchase is answered as paid. */
    public static void markNextPurchasePaid() {
        nextPurchasePaid = true;
    }
}
