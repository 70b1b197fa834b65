/*
 * A login-side view of the pay order JSON: the same get/set store, plus the login's token and user
 * fields.
 */
package com.dravato.sanxiaorpglib.bean;

import com.dalrario.pay.plugin.LYTPayParams;

/**
 * The server login's parameters and what the login fills in: the pay bean's members, the game's
 * account token, and the user ids.
 */
public class LYTLoginParams extends LYTPayParams {
    public String getApptoken() {
        return get("apptoken");
    }

    /**
     * Writes "token", a different key from the "apptoken" that getApptoken reads.
     */
    public void setToken(String token) {
        set("token", token);
    }

    public void setUserID(String userID) {
        set("userID", userID);
    }

    public void setUsername(String username) {
        set("username", username);
    }

    public void setSdkUserID(String sdkUserID) {
        set("sdkUserID", sdkUserID);
    }

    public void setSdkUserName(String sdkUserName) {
        set("sdkUserName", sdkUserName);
    }

    /**
     * Alias of getOrderID; both reach the one "orderId" key.
     */
    public String getOrderId() {
        return getOrderID();
    }

    public void setOrderId(String orderId) {
        setOrderID(orderId);
    }
}
