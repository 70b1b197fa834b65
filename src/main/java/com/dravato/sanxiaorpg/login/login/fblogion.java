/*
 * Logs a user in against a server. getPayType builds a JSON body from the login params and client
 * info, then signs it with an MD5 of the sorted values plus the app key. It sends that body as the
 * "data" parameter of an HTTP GET to the order URL plus "/login". On a code-100 reply it copies
 * the token and user fields into the passed params object and returns that same object; any other
 * outcome returns null. parseLoginOrderResult checks a pay-order reply against the order id held
 * in the params.
 */
package com.dravato.sanxiaorpg.login.login;

import android.text.TextUtils;
import android.util.Log;

import com.dalrario.pay.common.LYTEncryptUtils;
import com.dalrario.pay.common.LYTHttpUtils;
import com.dalrario.sgPlugin.ClientInfo;
import com.dravato.sanxiaorpglib.bean.LYTLoginParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class fblogion{
	/**
	 * Appended to the base from GetOrderUrl() with no separator added.
	 */
	private static String url_login = "/login";

	public static LYTLoginParams getPayType(final LYTLoginParams lytLoginParams) {

		Log.e("www", "---------------- getPayType" + lytLoginParams.getAppId()
				+ lytLoginParams.getApptoken()
				+ lytLoginParams.getProductId()
				+ lytLoginParams.getProductName()
				+ ClientInfo.getInstance().getClientInfo());

		Log.e("www", "getPayType="+lytLoginParams.getProductName());
		try {

			JSONObject json = new JSONObject();
			json.putOpt("appId", lytLoginParams.getAppId());
			json.putOpt("account", lytLoginParams.getApptoken());
			json.putOpt("client_info", ClientInfo.getInstance()
					.getClientInfo());
			json.putOpt("partner_id", lytLoginParams.getProductId());
			json.putOpt("partner_name", lytLoginParams.getProductName());
			// sign: values sorted by key name, each followed by '#', then the app key
			StringBuilder sb = new StringBuilder();
			int i = 0;
			// The array is sized to the keys actually present: putOpt skips null values, so a null
			// partner name gives four keys, not five.
			String[] kks = new String[json.length()];
			for (Iterator<String> keyItors = json.keys(); keyItors.hasNext(); kks[i++] = keyItors.next())
				;
			// Sorting is case-sensitive, so the keys come out as account, appId, client_info,
			// partner_id, partner_name; values a to e with key K then give "a#b#c#d#e#K".
			Arrays.sort(kks);

			for (String ky : kks) {
				String value = json.getString(ky);
				sb.append(value).append("#");

			}
			sb.append(lytLoginParams.getAppKey());

			// The sign is added only after hashing, so it is never part of its own input.
			String sign = LYTEncryptUtils.md5(sb.toString()).toLowerCase();
			json.putOpt("sign", sign);
			Map<String, String> params = new HashMap<String, String>();
			params.put("data", json.toString());
			Log.e("www", "---------------- params:" + params);

			String url = lytLoginParams.GetOrderUrl()+url_login;

			Log.e("www", "url:" + url);
			String loginResult = LYTHttpUtils.httpGet(url, params);

			Log.e("www", "---------------- login parseloginOrderResult. result:"
					+ loginResult);
			// An empty or null reply, or a code other than 100, returns null with the params
			// unchanged.
			if (loginResult == null || TextUtils.isEmpty(loginResult)) {
				return null;
			}
			JSONObject jsonObj = new JSONObject(loginResult);
			int code = jsonObj.getInt("code");

			if (code != 100) {
				return null;
			}

			// Every field below must be present; a missing one throws, is caught below and returns
			// null, and since no setter has run yet the params stay unchanged.
			String token = jsonObj.getString("token");
			String userID = jsonObj.getString("userID");
			String username = jsonObj.getString("username");

			String sdkUserID = jsonObj.getString("sdkUserID");
			String sdkUserName =  jsonObj.getString("sdkUserName");

			String extension = jsonObj.getString("extension");
			lytLoginParams.setToken(token);
			lytLoginParams.setUserID(userID);
			lytLoginParams.setUsername(username);
			lytLoginParams.setSdkUserID(sdkUserID);
			lytLoginParams.setSdkUserName(sdkUserName);
			lytLoginParams.setExtension(extension);
		}catch(Exception e) {
			e.printStackTrace();
			Log.e("www","---------------- Exception："+e.getMessage());
			return null;
		}

		return lytLoginParams;
	}

	private static LYTLoginParams parseLoginOrderResult(LYTLoginParams data,
			String payOrderResult) {

		if (payOrderResult == null || TextUtils.isEmpty(payOrderResult)) {
			return null;
		}

		try {
			JSONObject jsonObj = new JSONObject(payOrderResult);

			int code = jsonObj.getInt("code");

			// Unlike the login reply, success here is code 0.
			if (code != 0) {
				return null;
			}
			if (jsonObj.has("sup_type")) {

				String supType = jsonObj.getString("sup_type");
				// Only sup_type "1" yields a result; any other value, or no sup_type at all, sets
				// the type to "0" on data and returns null.
				if (supType.equals("1")) {

					String sup_type = jsonObj.getString("sup_type");
					String cp_order = jsonObj.getString("cp_order");
					String payid = jsonObj.getString("payid");

					String productId = jsonObj.getString("productId");
					String extension = jsonObj.getString("extension");
					JSONObject extend = new JSONObject(extension);
					String tradeData = extend.getString("trade_data");

					// The reply must echo data's order id; data order "A1" with cp_order "A2"
					// returns null and leaves data untouched.
					if (!cp_order.equals(data.getOrderId())) {
						return null;
					}

					// The server's payid replaces the order id, and trade_data from the nested
					// extension JSON becomes the web view URL.
					data.setOrderId(payid);
					data.setExtension(extension);
					data.setProductId(productId);
					data.setLytPayWebViewUrl(tradeData);
					data.setLytSupType(sup_type);
				}else {
					String sup_type = "0";

					data.setLytSupType(sup_type);
					return null;
				}
			} else {
				String sup_type = "0";

				data.setLytSupType(sup_type);
				return null;
			}

		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}

		return data;
	}
}
