/*
 * Builds the signed JSON body for a payment report from public fields the caller sets beforehand.
 * getNetworkData puts each value into a fresh JSONObject through pushData, which also records the
 * key. getSign then joins the values of the recorded keys with '#', appends appKey and stores the
 * lowercased digest in sign. The account value is derived by getAccount from appId, a device id,
 * the first install time, partner and appKey. setContext must come first, because the device id
 * and install time lookups use that Activity.
 */
package com.dalvodor.count;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalvodor.config.LYTConfigPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LYTCountPayParams {

	

	private static final String TAG = "LYTCountPayParams";

	/**
	 * Read by getDeviceId, getImei, getAndroidId and getfirstInstallTime.
	 */
	private Activity context;

	public String accountId = "";
	/**
	 * Role fields default to "-1" and are sent as they are when the caller leaves them unset.
	 */
	public String roleId = "-1";
	public String roleName = "-1";
	public String roleLevel = "-1";
	public String serverId = "-1";

	public String appId = "";
	public String appKey = "";
	public String partner = "";
	public String promotion = "";
	public String loginType = "";
	public String partnerId = "";
	public String systemType = "android";
	
	public String orderId = "";
	public String rechargeTime = "";
	public String currencyType = "";
	public String price = "";
	public String reward = "";
	public String iapId = "";
	/**
	 * Sent under the key "status"; defaults to "request".
	 */
	public String status = "request";
	/**
	 * Overwritten by every getSign call; a value set by the caller before that is not what gets
	 * sent.
	 */
	public String sign = "";

	public String productId = "";
	public String urlPath = "";
	public String urlPayPath = "";

	/**
	 * Reset by each getNetworkData call, then created lazily by pushData.
	 */
	private JSONObject jsonData = null;
	/**
	 * Keys in the order pushData added them, later reordered in place by getSign; only values
	 * whose keys are listed here enter the sign.
	 */
	private ArrayList<String> signList = new ArrayList<String>();

	public void setContext(Activity inContext) {
		context = inContext;
	}

	public String getSign() {

		// Precondition: pushData must have run at least once, since jsonData is dereferenced
		// below, and getNetworkData ensures this. The sort is in place, so signList keeps the
		// sorted order afterwards.
		LYTCountListSortComparator listSort = new LYTCountListSortComparator();
		Collections.sort(signList, listSort);

		StringBuffer strBuffer = new StringBuffer();

		for (int i = 0; i < signList.size(); i++) {
			String key = signList.get(i);
			// Each value is followed by '#': with sorted values "a" and "b" and appKey "k", the
			// string is "a#b#k".
			if (jsonData.has(key)) {
				String value = "";
				try {
					value = jsonData.getString(key);
					strBuffer.append(value);
					strBuffer.append("#");
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d(TAG,
							"LYTCountPayParams----AccountInfo--getSign--JSONException err:"
									+ e.getMessage());
				}
			}
		}
		
		Log.d(TAG,
				"LYTCountPayParams----AccountInfo--getSign--appKey :"
						+ "***");
		
		strBuffer.append(appKey);

		String strSign = strBuffer.toString();

		Log.d(TAG,
				"LYTCountPayParams----AccountInfo--getSign--sign str:" + "***");
		// The lowercased digest is stored in the sign field as well as returned.
		sign = LYTCountMD5Tools.getInstance().getMD5(strSign);
		sign = sign.toLowerCase();
		Log.d(TAG,
				"LYTCountPayParams----AccountInfo--getSign--md5 sign str:"
						+ sign);

		return sign;
	}

	public String getNetworkData() {

		// Each call starts from an empty key list and a new JSONObject, so repeated calls carry no
		// old keys into the sign.
		signList.clear();
		jsonData = null;

		// The account value comes from getAccount, not from the accountId field.
		pushData("accountId", getAccount());
		pushData("roleId", roleId);
		pushData("roleName", roleName);
		pushData("level", roleLevel);
		pushData("serverId", serverId);
		pushData("appId", appId);
		pushData("partner", partner);
		pushData("os", systemType);

		pushData("orderId", orderId);
		// chargeTime is the current time in milliseconds, so two calls produce different payloads
		// and different signs.
		pushData("chargeTime", String.valueOf(System.currentTimeMillis()));
		pushData("currencyType", currencyType);
		pushData("currencyAmount", price);
		pushData("virtualCurrencyAmount", reward);
		pushData("iapId", iapId);
		pushData("status", status);

		// The sign covers every key pushed so far and is pushed afterwards, so it is not part of
		// its own input.
		String sign = getSign();
		pushData("sign", sign);

		Log.d(TAG,
				"LYTCountPayParams----AccountInfo--getNetworkData--data:"
						+ jsonData.toString());
		return jsonData.toString();
	}

	/**
	 * put replaces the value of an existing key, but the key is appended to signList again, so a
	 * repeated key would have its value signed twice.
	 */
	private void pushData(String key, String value) {
		if (jsonData == null) {
			jsonData = new JSONObject();
		}
		try {
			jsonData.put(key, value);
			signList.add(key);
		} catch (JSONException e) {
			Log.d(TAG,
					"LYTCountPayParams----AccountInfo--pushData--JSONException err:"
							+ e.getMessage());
			e.printStackTrace();
		}

	}

	// 获取device id
	public String getDeviceId() {
		String deviceId = null;
		
		Activity activity = context;
		// The config plugin gets the Activity before LYTGetSDKPC is read; when that returns
		// "china", the IMEI is tried first.
		LYTConfigPlugin.getInstance().setConfigContext(activity);
		String pc = LYTConfigPlugin.getInstance().LYTGetSDKPC();
		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:" + pc);
		if (pc.equals("china")) {
			// 国内区域  则读取imei
			Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:");
			try {
				deviceId = getImei();
			} catch (Exception e) {
				Log.i("IONIC.DEPLOY.INIT",
						"get imei error:" + e.getLocalizedMessage());
			}
		}

		// Falls back to the Android ID when no IMEI was obtained or it is fifteen zeros. Only an
		// exception there, not a null result, leads to a random UUID, and that UUID differs on
		// each call.
		if (deviceId == null || deviceId.equals("000000000000000")) {
			try {
				deviceId = getAndroidId();
			} catch (Exception e) {
				Log.i("IONIC.DEPLOY.INIT",
						"get android id error:" + e.getLocalizedMessage());
				UUID uuid = UUID.randomUUID();
				deviceId = uuid.toString();
			}
		}
		return deviceId;
	}

	/**
	 * Reads the id from TelephonyManager; getDeviceId wraps this call in a catch.
	 */
	public String getImei() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public String getAndroidId() {
		String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return ANDROID_ID;
	}

	// 使用PackageManager得到一个包的首次安装时间
	public String getfirstInstallTime() {
		// Stays empty when the package lookup fails; otherwise it holds the install time in
		// milliseconds as a decimal string.
		String firstInstallTime = "";
		try {
			// 获取一个包管理器
			Log.e(TAG,
					"-----------------getfirstInstallTime------------ begin activity = "
							+ context);
			PackageManager pManager = context.getPackageManager();
			Log.e(TAG,
					"-----------------getfirstInstallTime------------ begin 111 activity = "
							+ context);
			PackageInfo pInfo = pManager.getPackageInfo(
					context.getPackageName(), 0);

			// 得到首次安装时间
			firstInstallTime = String.valueOf(pInfo.firstInstallTime);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return firstInstallTime;
	}

	// 获取游戏账号
	public String getAccount() {

		Log.e(TAG, "-----------------------------");
		StringBuffer buffer = new StringBuffer();
		// getDeviceId and getfirstInstallTime run again for this log, so with the UUID fallback
		// the logged id can differ from the one that is hashed.
		Log.d(TAG, "appid:" + appId + "    getDeviceId(): " + getDeviceId()
				+ "     getfirstInstallTime():" + getfirstInstallTime()
				+ "     partnerID:" + partner + "    appkey:" + "***");
		// Joined as appId#deviceId#installTime#partner#appKey, e.g. "7#abc#1000#p#k" for those
		// values, then digested and lowercased.
		buffer.append(appId).append("#").append(getDeviceId()).append("#")
				.append(getfirstInstallTime()).append("#").append(partner)
				.append("#").append(appKey);
		String acStr = buffer.toString();

		Log.d(TAG,
				"LYTCountPayParams----RoleInfo--getAccount--getAccount str:"
						+ "***");
		Log.d(TAG, "getAccount的值"
				+ LYTCountMD5Tools.getInstance().getMD5(acStr).toLowerCase());
		// The digest is computed again rather than reusing the logged one; both come from the same
		// acStr.
		return LYTCountMD5Tools.getInstance().getMD5(acStr).toLowerCase();
	}

}
