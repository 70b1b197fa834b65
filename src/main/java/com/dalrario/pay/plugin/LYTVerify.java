/*
 * Sends two kinds of request to the payment server: getPayType creates an order from LYTPayParams,
 * and queryPayOrder checks the status of a pay ID. Both build a JSON object and sign it by joining
 * its values in sorted-key order with "#", appending the app key and taking the lowercase MD5. The
 * JSON is then sent as the single "data" parameter of a GET through LYTHttpUtils.
 * parsePayOrderResult copies server fields back into the same LYTPayParams, and
 * parsePayQueryResult turns the reply into a small status JSON; any failure surfaces as null.
 */
package com.dalrario.pay.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.dalvodor.googleconfig.LYTConfigPlugin;
import com.dalrario.pay.common.LYTEncryptUtils;
import com.dalrario.pay.common.LYTHttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 验证类
public class LYTVerify {
    private static String TAG = "LYTVerify";
    // 创建订单
    private static String url_begin_pay = "/begin_pay";
    // 订单查询
    private static String url_query_pay = "/get_trans";

    /**
     * 向服务器获取订单
     */
    public static LYTPayParams getPayType(String s, LYTPayParams data) {
        // Holds the params returned by parsePayOrderResult; it stays null on any exception, so the
        // method returns null then too.
        LYTPayParams order = null;
        try {
            Log.e(TAG, "---------------- pay begin. lytPayParams:" + data);
            JSONObject json = new JSONObject();
            json.putOpt("appId", data.getAppId());
            json.putOpt("account", data.getAccount());
            json.putOpt("role_id", data.getRoleId());
            json.putOpt("partner_id", data.getLytPartnerId());
            json.putOpt("channel_type", data.getLytLoginType());
            json.putOpt("commodity_id", data.getProductId());
            json.putOpt("product_name", data.getProductName());
            json.putOpt("role_name", data.getRoleName());
            json.putOpt("role_level", data.getRoleLevel());
            json.putOpt("price", data.getPrice());
            json.putOpt("buy_num", data.getBuyNum());
            json.putOpt("coin_num", data.getCoinNum());
            json.putOpt("rate", data.getRatio());
            json.putOpt("currency_type", data.getCurrencyType());
            json.putOpt("server_id", data.getServerId());
            json.putOpt("cp_url", data.getPayNotifyUrl());
            json.putOpt("cp_order", data.getOrderID());
            json.putOpt("extension", data.getExtension());
            // The same extension value is sent under both extension and cp_extension.
            json.putOpt("cp_extension", data.getExtension());
            json.putOpt("gt", "0");

            // These defaults are sent if the config plugin call throws.
            String o_version = "1.0";
            String t_version = "1.0";

            try {
                LYTConfigPlugin.getInstance().setConfigContext(LYTPay.getInstance().getContext());
                o_version = LYTConfigPlugin.getInstance().LYTGetOutVersion();
                t_version = LYTConfigPlugin.getInstance().LYTGetSDKVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }

            json.putOpt("o_version", o_version);
            json.putOpt("t_version", t_version);
            //拼接sign
            StringBuilder sb = new StringBuilder();
            // Sized for the 22 keys put above: 20 order fields plus the two versions.
            String[] kks = new String[22];
            int i = 0;
            for (Iterator<String> keyItors = json.keys(); keyItors.hasNext(); i++) {
                String key = keyItors.next();
                kks[i] = key;
            }

            // Sorting fixes the signing order regardless of how JSONObject iterates its keys;
            // natural String order puts "account" before "appId".
            Arrays.sort(kks);
            for (String ky : kks) {
                String value = json.getString(ky);
                sb.append(value).append("#");
            }
            sb.append(data.getAppKey());
            // The sign is added only after hashing, so it is never part of its own input.
            String sign = LYTEncryptUtils.md5(sb.toString()).toLowerCase();
            json.putOpt("sign", sign);
            // 获取订单参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", json.toString());
            Log.e(TAG, "---------------- pay end.params:" + params);
            // get请求
            String url = data.GetOrderUrl() + url_begin_pay;
            String payOrderResult = LYTHttpUtils.httpGet(url, params);
            Log.e(TAG, "---------------- pay end.url:" + url + " payOrderResult:" + payOrderResult);
            order = parsePayOrderResult(data, payOrderResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Accepts a reply only when code is 0, sup_type is "1" and cp_order matches the request's
     * order ID; any other sup_type sets the params' sup type to "0" and returns null.
     */
    private static LYTPayParams parsePayOrderResult(LYTPayParams data, String payOrderResult) {
        Log.e(TAG, "---------------- pay parsePayOrderResult. result:" + payOrderResult);
        if (payOrderResult == null || TextUtils.isEmpty(payOrderResult)) {
            Log.d(TAG, "parsePayOrderResult. is null.");
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(payOrderResult);
            int code = jsonObj.getInt("code");
            if (code != 0) {
                Log.d(TAG, "pay order failed. result:" + payOrderResult);
                return null;
            } else {
                if (jsonObj.has("sup_type") && jsonObj.getString("sup_type").equals("1")) {
                    String supType = jsonObj.getString("sup_type");
                    Log.d(TAG, "pay order.  supType :" + supType);
                    String cp_order = jsonObj.getString("cp_order");
                    String payid = jsonObj.getString("payid");
                    String productId = jsonObj.getString("productId");
                    String extension = jsonObj.getString("extension");
                    String tradeData = null;
                    String purchaseToken = null;
                    // extension must itself be JSON text; trade_data and purchase_token are
                    // optional and stay null when absent.
                    JSONObject extenJson = new JSONObject(extension);
                    if (extenJson.has("trade_data")) {
                        tradeData = extenJson.getString("trade_data");
                    }
                    if (extenJson.has("purchase_token")) {
                        purchaseToken = extenJson.getString("purchase_token");
                    }
                    Log.e(TAG, "pay order. tradeData:" + tradeData +
                            " supType: " + supType + " purchaseToken: " + purchaseToken);
                    // Rejects a reply that belongs to a different order than the one requested.
                    if (!cp_order.equals(data.getOrderID())) {
                        Log.e(TAG, "pay order failed. some param invalid. result:" + payOrderResult);
                        return null;
                    }
                    Log.e(TAG, "pay order.  payid:" + payid + "  productID : " + productId);
                    // The params object is changed in place: its order ID becomes the server's
                    // payid and trade_data becomes the web-view URL.
                    data.setOrderID(payid);
                    data.setExtension(extension);
                    data.setProductId(productId);
                    data.setLytPayWebViewUrl(tradeData);
                    data.setLytSupType(supType);
                    data.setPurchaseToken(purchaseToken);
                }else {
                    data.setLytSupType("0");
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Returns the status JSON from parsePayQueryResult, or null on any exception or empty reply.
     */
    public static String queryPayOrder(String payId, LYTPayParams lytPayParams) {
        String s = null;
        try {
            JSONObject json = new JSONObject();
            json.putOpt("appId", lytPayParams.getAppId());
            json.putOpt("account", lytPayParams.getAccount());
            json.putOpt("payid", payId);
            //拼接sign
            StringBuilder sb = new StringBuilder();
            // Exactly three keys are signed here: account, appId and payid.
            String[] kks = new String[3];
            int i = 0;
            for (Iterator<String> keyItors = json.keys(); keyItors.hasNext(); i++) {
                String key = keyItors.next();
                kks[i] = key;
            }

            // With values acc, app and p1 sorted by key, the signed text is "acc#app#p1#" followed
            // by the app key.
            Arrays.sort(kks);
            for (String ky : kks) {
                String value = json.getString(ky);
                sb.append(value).append("#");
            }
            sb.append(lytPayParams.getAppKey());
            String sign = LYTEncryptUtils.md5(sb.toString()).toLowerCase();
            json.putOpt("sign", sign);
            // 查询订单参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", json.toString());
            // get请求
            String url = lytPayParams.getQueryUrl() + url_query_pay;
            String payQueryResult = LYTHttpUtils.httpGet(url, params);
            s = parsePayQueryResult(payId, payQueryResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Maps the reply code to payStatus: 101 gives noResponse, 110 orderReplay, 100 success, and
     * any other code failed; payId is echoed in every case.
     */
    private static String parsePayQueryResult(String payId, String payQueryResult) {
        if (payQueryResult == null || TextUtils.isEmpty(payQueryResult)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(payQueryResult);
            // getInt throws if code is missing, and the catch below turns that into null.
            int code = jsonObj.getInt("code");
            if (code == 101) {
                JSONObject queryData = new JSONObject();
                queryData.putOpt("payStatus", "noResponse");
                queryData.putOpt("payId", payId);
                return queryData.toString();
            } else if (code == 110) {
                JSONObject queryData = new JSONObject();
                queryData.putOpt("payStatus", "orderReplay");
                queryData.putOpt("payId", payId);
                return queryData.toString();
            } else if (code != 100) {
                JSONObject queryData = new JSONObject();
                queryData.putOpt("payStatus", "failed");
                queryData.putOpt("payId", payId);
                return queryData.toString();
            } else {
                String productId = jsonObj.getString("commodity_id");
                String cpOrderId = jsonObj.getString("cp_order_id");
                // trade_id is read but not kept, yet if it is missing getString throws and a
                // success reply still ends as null.
                jsonObj.getString("trade_id");
                JSONObject queryData = new JSONObject();
                // For example {"code":100,"commodity_id":"c1","cp_order_id":"o1","trade_id":"t1"}
                // yields payStatus success with productId c1 and cpOrderId o1.
                queryData.putOpt("payStatus", "success");
                queryData.putOpt("payId", payId);
                queryData.putOpt("productId", productId);
                queryData.putOpt("cpOrderId", cpOrderId);
                return queryData.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
