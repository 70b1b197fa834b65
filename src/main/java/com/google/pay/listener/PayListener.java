package com.google.pay.listener;

public interface PayListener {

    /**
     * Reports one payment outcome as a code plus message, product id and cp order id.
     */
    void onPayResult(int code, String msg, String productId, String cpOrderId);

}
