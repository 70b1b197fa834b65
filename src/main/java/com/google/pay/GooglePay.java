/*
 * Runs a Google Play purchase for the order held by LYTPay and passes the outcome to the one
 * listener the game registers. getGoogleClient builds the payer from the app's unique id and its
 * configured promotion. pay reads the order's product and cp order id, starts PlayBilling, and
 * reports from the billing callback.
 */
package com.google.pay;

import android.app.Activity;
import android.util.Log;

import com.android.vending.billing.PlayBilling;
import com.calmerel.helper.AppInfoHelper;
import com.dalrario.pay.plugin.LYTPay;
import com.dalrario.pay.plugin.LYTPayParams;
import com.dalvodor.config.LYTConfigPlugin;
import com.google.pay.listener.PayListener;

/**
 * Google Play payment of the current LYT order, with the game's pay listener.
 */
public class GooglePay {
    private static final String TAG = "Google_SDK";
    private static GooglePay instance;
    /**
     * Both getters return this one field. The callback reads it when it fires, so a later
     * setGooglePayListener also takes over purchases already pending.
     */
    private PayListener payListener;

    public static GooglePay getInstance() {
        if (instance == null) {
            instance = new GooglePay();
        }
        return instance;
    }

    /** The game hands in the listener that every pay result goes to. */
    public void setGooglePayListener(PayListener listener) {
        payListener = listener;
    }

    public PayListener getGooglePayListener() {
        return payListener;
    }

    public PayListener getListener() {
        return payListener;
    }

    /** The player's unique id and the app's partner, from the app's own data. */
    public ClientInfo getGoogleClient() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.accountId = AppInfoHelper.GetUniqueId();
        clientInfo.partner = LYTConfigPlugin.getInstance().LYTGetPromotion();
        return clientInfo;
    }

    /**
     * Buys the current order's product through Google Play; when reportResult is set, the outcome
     * goes to the pay listener as (code, message, product id, cp order id), 0 for paid and -100
     * otherwise.
     */
    public void pay(Activity activity, ClientInfo clientInfo, final boolean reportResult) {
        LYTPayParams order = LYTPay.getInstance().getPayParams();
        // Captured now, so a new order set before the purchase finishes still reports this
        // purchase's id.
        final String cpOrderId = order.getOrderID();
        // clientInfo is only logged here.
        Log.e(TAG, "GooglePay pay " + order.getProductId() + " for " + clientInfo.accountId);
        PlayBilling.purchase(activity, order.getProductId(), new PlayBilling.PurchaseListener() {
            @Override
            public void onPurchaseFinished(boolean paid, String productId) {
                Log.e(TAG, "GooglePay purchase " + productId + " paid: " + paid);
                // Without reportResult or a listener, the outcome is only logged.
                if (!reportResult || payListener == null) {
                    return;
                }
                if (paid) {
                    // Reports the product id that billing returns, not the order's;
                    // LYTPayLayoutTest expects "0|pay success |gem_pack_1|cp-order-1", with the
                    // trailing space.
                    payListener.onPayResult(0, "pay success ", productId, cpOrderId);
                } else {
                    // On failure, both ids are empty.
                    payListener.onPayResult(-100, "pay failed ", "", "");
                }
            }
        });
    }
}
