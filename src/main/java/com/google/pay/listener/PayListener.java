package com.google.pay.listener;

public interface PayListener {

    /**
     * Reports one payment outcome as a code plus order id, uid and message.
     */
    void onPayResult(int code, String orderId, String uid, String msg);

}
