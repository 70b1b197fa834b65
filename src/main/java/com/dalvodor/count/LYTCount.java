/*
 * Gathers device, account, role and payment records and sends each to a server endpoint through
 * one shared network connector. A single lazily created instance holds the last Activity passed in
 * and the connector. The device, account and role submits point the config plugin at that
 * Activity, read the app id, key and base URL from it, and fill a payload object. Every submit
 * then starts the connector thread and pushes the payload data with its endpoint URL.
 */
package com.dalvodor.count;

import android.app.Activity;
import android.util.Log;

import com.dalvodor.config.LYTConfigPlugin;

public class LYTCount {
	private static LYTCount instance = null;
	private Activity context;

	private LYTCountNetworkConnect lytCountNetworkConnect;
	private LYTDeviceInfo lytDeviceInfo;
	private static String TAG = "LYTCount";
	private LYTCount() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LYTCount getInstance() {
		if (instance == null) {
			instance = new LYTCount();
		}
		return instance;
	}

	public void setContext(Activity context) {
	    this.context = context;
	}
	public Activity getContext() {
	    return this.context;
	}

	public void LYTSubmitDeviceInfo(Activity context) {
	    this.context = context;
		
		Log.e(TAG,"---------submitDeviceInfo ----------lytDeviceInfo : "+lytDeviceInfo);

		LYTDeviceInfo deviceInfo = new LYTDeviceInfo();
		// The config plugin is given this Activity before any of its getters are read below.
		LYTConfigPlugin.getInstance().setConfigContext(context);
		deviceInfo.appId = LYTConfigPlugin.getInstance().LYTGetAppId();
		deviceInfo.appKey = LYTConfigPlugin.getInstance().LYTGetAppKey();
		String baseUrl = LYTConfigPlugin.getInstance().LYTGetUrl();
		// The endpoint is the configured base URL with /device_stat appended.
		String url = baseUrl + "/device_stat";
		deviceInfo.deviceUrl = url;
		deviceInfo.m_partnerId = LYTConfigPlugin.getInstance().LYTGetPartnerId();
		// Partner name and promotion are both filled from the promotion value.
		deviceInfo.m_partnerName = LYTConfigPlugin.getInstance().LYTGetPromotion();
		// If the login type string is not an integer, parseInt throws NumberFormatException and
		// nothing is sent.
		deviceInfo.m_sdkId = Integer.parseInt(LYTConfigPlugin.getInstance().LYTGetLoginType());
		deviceInfo.m_promotion = LYTConfigPlugin.getInstance().LYTGetPromotion();
		lytDeviceInfo = deviceInfo;
		
		// Copies the SDK fields into the shared LYTDeviceInfo instance as well as this local
		// payload.
		LYTDeviceInfo.getInstance().setSDKInfo(deviceInfo.getPartnerId(), deviceInfo.m_sdkId,
				deviceInfo.m_partnerName, deviceInfo.m_promotion);
		
		// The connector is created once and reused by all four submit methods.
		if (lytCountNetworkConnect == null) {
			lytCountNetworkConnect = new LYTCountNetworkConnect();
		}
		Log.e(TAG,"---------submitDeviceInfo ----------lytDeviceInfo.url : "+lytDeviceInfo.deviceUrl);
		deviceInfo.setContext(this.context);
		// The device object is initialised with the Activity before its data is read for sending.
		deviceInfo.init(this.context);
		// The thread is started on every submit, before the payload is queued.
		lytCountNetworkConnect.startThread();
		lytCountNetworkConnect.pushData(deviceInfo.getDeviceData(), deviceInfo.deviceUrl);
	}

	public void LYTSubmitAccount(Activity activity) {
		Log.e(TAG,"---------submitAccount ----------");
	    context = activity;
		

		if (lytCountNetworkConnect == null) {
			lytCountNetworkConnect = new LYTCountNetworkConnect();
		}

		LYTConfigPlugin.getInstance().setConfigContext(context);
		String baseUrl = LYTConfigPlugin.getInstance().LYTGetUrl();
		String urlPath = baseUrl + "/account";

		LYTAccountInfo accountInfo = new LYTAccountInfo();
		accountInfo.setAppId(LYTConfigPlugin.getInstance().LYTGetAppId());
		accountInfo.setAppKey(LYTConfigPlugin.getInstance().LYTGetAppKey());
		accountInfo.setPartner(LYTConfigPlugin.getInstance().LYTGetPromotion());
		
		accountInfo.setUrlPath(urlPath);
		
		Log.e(TAG,"-----------accountInfo.urlPath: "+urlPath);
		accountInfo.setContext(context);
		lytCountNetworkConnect.startThread();
		lytCountNetworkConnect.pushData(accountInfo.getAccountData(), urlPath);

	}

	public void LYTSubmitRole(Activity activity, LYTRoleInfo roleInfo) {
		Log.e(TAG,"---------submitAccount ----------");
	    context = activity;
		

		if (lytCountNetworkConnect == null) {
			lytCountNetworkConnect = new LYTCountNetworkConnect();
		}

		LYTConfigPlugin.getInstance().setConfigContext(context);
		String baseUrl = LYTConfigPlugin.getInstance().LYTGetUrl();
		String urlPath = baseUrl + "/role";

		roleInfo.setAppId(LYTConfigPlugin.getInstance().LYTGetAppId());
		roleInfo.setAppKey(LYTConfigPlugin.getInstance().LYTGetAppKey());
		roleInfo.setPartner(LYTConfigPlugin.getInstance().LYTGetPromotion());
		
		roleInfo.setUrlPath(urlPath);
		Log.e(TAG,"roleInfo.urlPath"+roleInfo.urlPath);
		roleInfo.setContext(context);
		
		lytCountNetworkConnect.startThread();
		lytCountNetworkConnect.pushData(roleInfo.getNetworkData(), roleInfo.urlPath);

	}
	
	/**
	 * Unlike the other submits, this one does not consult the config plugin, so the caller must
	 * already have set urlPath on the params.
	 */
	public void submitPayment(Activity context,LYTCountPayParams lytCountPayParams) {
		Log.e(TAG,"---------submitAccount ----------"+lytCountPayParams);
		this.context = context;
		

		if (lytCountNetworkConnect == null) {
			lytCountNetworkConnect = new LYTCountNetworkConnect();
		}

		Log.e(TAG,"roleInfo.urlPath"+lytCountPayParams.urlPath);
		lytCountPayParams.setContext(context);
		
		lytCountNetworkConnect.startThread();
		lytCountNetworkConnect.pushData(lytCountPayParams.getNetworkData(), lytCountPayParams.urlPath);
		
		
	}
}
