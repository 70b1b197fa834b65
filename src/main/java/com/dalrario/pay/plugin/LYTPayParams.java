/*
 * Holds a pay order as one JSON object. Getters read a key and fall back to "" when it is absent,
 * and setters put a string under the same key the getter reads. getJsonString serializes
 * everything held, including keys that no getter reads. setJsonString swaps in a whole new object,
 * so values set before it are lost; it should therefore run before the setters. A string that is
 * not a JSON object leaves the held values as they were.
 */
package com.dalrario.pay.plugin;

import android.util.Log;

import com.dalvodor.googleconfig.LYTConfigPlugin;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pay order: the game's pay JSON, and what the SDK sets on it since, under the same keys. A
 * value that was not given reads as "".
 */
public class LYTPayParams {
    private static final String TAG = "LYTPayParams";
    /**
     * Starts empty, so every getter gives "" before setJsonString runs.
     */
    private JSONObject json = new JSONObject();

    public String getJsonString() {
        return json.toString();
    }

    /** Takes the game's pay JSON in place of the values held. */
    public void setJsonString(String jsonString) {
        try {
            // The field is assigned only after parsing succeeds, so a bad string never leaves a
            // partial object behind.
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            Log.e(TAG, "setJsonString: not a JSON object: " + jsonString);
        }
    }

    protected String get(String key) {
        // optString with "" keeps a missing key from throwing, so callers test isEmpty rather than
        // null.
        return json.optString(key, "");
    }

    protected void set(String key, String value) {
        try {
            // Overwrites any earlier value of the key; a JSONException is only logged, so no
            // setter ever throws.
            json.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "set " + key + " failed", e);
        }
    }

    /** The LYT server's URL from the config; the game's pay JSON gives none. */
    public String GetOrderUrl() {
        // Sets the config plugin's context to the running activity on every call, before reading
        // the URL.
        LYTConfigPlugin.getInstance().setConfigContext(AppActivity.getActivity());
        return LYTConfigPlugin.getInstance().LYTGetUrl();
    }

    /** The order query URL, the server's URL when none was set. */
    public String getQueryUrl() {
        String queryUrl = get("queryUrl");
        // An empty stored value also counts as unset, so setQueryUrl("") makes this return the
        // server URL.
        return queryUrl.isEmpty() ? GetOrderUrl() : queryUrl;
    }

    public void setQueryUrl(String queryUrl) {
        set("queryUrl", queryUrl);
    }

    public String getAppId() {
        return get("appId");
    }

    public void setAppId(String appId) {
        set("appId", appId);
    }

    public String getAppKey() {
        return get("appKey");
    }

    public void setAppKey(String appKey) {
        set("appKey", appKey);
    }

    public String getAccount() {
        // Reads the "accountId" key; the key's name differs from the method's.
        return get("accountId");
    }

    public String getRoleId() {
        return get("roleId");
    }

    public String getRoleName() {
        return get("roleName");
    }

    public String getRoleLevel() {
        return get("roleLevel");
    }

    public String getServerId() {
        return get("serverId");
    }

    public String getProductId() {
        return get("productId");
    }

    public void setProductId(String productId) {
        set("productId", productId);
    }

    public String getProductName() {
        return get("productName");
    }

    public String getPrice() {
        return get("price");
    }

    public String getBuyNum() {
        return get("buyNum");
    }

    public String getCoinNum() {
        return get("coinNum");
    }

    public String getRatio() {
        return get("ratio");
    }

    public String getCurrencyType() {
        return get("currencyType");
    }

    public String getPayNotifyUrl() {
        return get("payNotifyUrl");
    }

    public String getOrderID() {
        // GooglePay reads this before a purchase and reports it back to the game as the cp order
        // id.
        return get("orderId");
    }

    public void setOrderID(String orderId) {
        set("orderId", orderId);
    }

    public String getExtension() {
        return get("extension");
    }

    public void setExtension(String extension) {
        set("extension", extension);
    }

    public void setPartner(String partner) {
        set("partner", partner);
    }

    public void setLytPromotion(String promotion) {
        set("lytPromotion", promotion);
    }

    public String getLytPartnerId() {
        return get("lytPartnerId");
    }

    public void setLytPartnerId(String partnerId) {
        set("lytPartnerId", partnerId);
    }

    public String getLytLoginType() {
        return get("lytLoginType");
    }

    public void setLytLoginType(String loginType) {
        set("lytLoginType", loginType);
    }

    public String getLytPayWebViewUrl() {
        return get("lytPayWebViewUrl");
    }

    public void setLytPayWebViewUrl(String url) {
        set("lytPayWebViewUrl", url);
    }

    public void setLytSupType(String supType) {
        set("lytSupType", supType);
    }

    public String getPurchaseToken() {
        return get("purchaseToken");
    }

    public void setPurchaseToken(String purchaseToken) {
        set("purchaseToken", purchaseToken);
    }
}
