/*
 * Collects device, app and network details in one singleton and turns them into a JSON string for
 * callers. init must be called with an activity before any getter that uses it. It fills the
 * public fields once through the individual getters, and the values stay as they are until init
 * runs again. setSDKInfo adds four partner values, which getClientInfo emits under keys starting
 * with sdk. The IMEI lookup in getDeviceId and the operator lookup both run only when
 * LYTConfigPlugin's LYTGetSDKPC returns "china"; otherwise the device id comes from the Android id
 * and the operator stays "-1".
 */
package com.dalrario.sgPlugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dalvodor.config.LYTConfigPlugin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
	public static String TAG = "LYTClientInfo";
	
	public String deviceId = ""; // 设备id
	public String versionCode = ""; // 启动器版本
	public String versionName = ""; // 启动器版本
	public String channel = "0"; // 渠道号 直接从apk中获得
	public String language = "cn"; // 语言 直接从apk中获得
	public String ip = "0.0.0.0";
	/**
	 * Null until init runs. JSONObject.put with a null value leaves the key out, so getClientInfo
	 * omits network and operator before init.
	 */
	public String network; // 网络类型（wifi，2g，3g，4g，other）
	public String operator; // 运营商
	public String osType = "android"; // 操作系统(可以区分 ios、android、windows phone、other)
	public String osVersion = ""; // 操作系统版本
	public String resolution = ""; // 屏幕大小
	public String brandModel = ""; // 机型
	public String packageName = ""; // apk包名
	/**
	 * Both install times hold the package's millisecond timestamps as decimal strings, or an empty
	 * string if the package lookup fails.
	 */
	public String firstInstallTime = "";
	public String lastUpdateTime = "";
	
	public String m_partnerId = "";
	/**
	 * Emitted as the JSON number sdkLoginType, unlike the other partner values, which are strings.
	 */
	public int m_sdkId = 0;
	public String m_partnerName = "";
	public String m_promotion = "";
	
	/**
	 * Set only by init; every getter that uses the package manager or a system service reads it,
	 * so those getters throw NullPointerException before init.
	 */
	private Activity activity;

	private static ClientInfo instance = null;
	
	public static ClientInfo getInstance() {
		if(instance == null) {
			instance = new ClientInfo();
		}
		return instance;
	}

	public void init(Activity activity) {
		// Must be assigned first, because every getter called below reads it.
		this.activity = activity;
		deviceId = getDeviceId();
		versionCode = getVersionCode();
		versionName = getVersionName();
		network = getNetworkType();

		LYTConfigPlugin.getInstance().setConfigContext(activity);
		// getDeviceId reads this same setting again. operator becomes a carrier code only for
		// "china" and is "-1" otherwise, which differs from the "unknown" that getOperators gives
		// when it cannot tell.
		String pc = LYTConfigPlugin.getInstance().LYTGetSDKPC();
		String operatorpc = "-1";
		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:"+pc);
		if(pc.equals("china")){
			Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:");
			operatorpc = getOperators();
		}	
		operator = operatorpc;

		osVersion = android.os.Build.VERSION.RELEASE;// 操作系统版本
		resolution = getResolution();
		brandModel = android.os.Build.MODEL;
		packageName = getPackageName();
		firstInstallTime = getFirstInstallTime();
		lastUpdateTime = getLastUpdateTime();

		// Read from the application's manifest meta-data; keys that are absent keep the defaults
		// "0" and "cn".
		channel = getMetaDataStringApplication("channel", "0");
		language = getMetaDataStringApplication("language", "cn");
	}
	
	
	/**
	 * Replaces all four partner values at once and does not depend on init.
	 */
	public void setSDKInfo(String partnerId, int sdkId, String partnerName, String promotion) {
		m_partnerId = partnerId;
		m_sdkId = sdkId;
		m_partnerName = partnerName;
		m_promotion = promotion;
	}
	
	
	/**
	 * Builds a new JSON object from the current field values on each call, and returns an empty
	 * string if a JSONException occurs.
	 */
	public String getClientInfo(){
		String result = "";
		try {
			JSONObject clientInfo = new JSONObject();
			clientInfo.put("deviceId", deviceId);
			clientInfo.put("versionCode", versionCode);
			clientInfo.put("versionName", versionName);
			clientInfo.put("network", network);
			clientInfo.put("ip", ip);
			clientInfo.put("operator", operator);
			clientInfo.put("osVersion", osVersion);
			clientInfo.put("resolution", resolution);
			clientInfo.put("brandModel", brandModel);
			clientInfo.put("packageName", packageName);
			clientInfo.put("firstInstallTime", firstInstallTime);
			clientInfo.put("lastUpdateTime", lastUpdateTime);
			clientInfo.put("channel", channel);
			clientInfo.put("language", language);
			clientInfo.put("osType", osType);

			clientInfo.put("sdkPartnerId", m_partnerId);
			clientInfo.put("sdkLoginType", m_sdkId);
			clientInfo.put("sdkChannelName", m_partnerName);
			clientInfo.put("sdkPromotion", m_promotion);
			result = clientInfo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public String getPartnerId(){
		return m_partnerId;
	}
	
	public int getSDKId(){
		return m_sdkId;
	}
	
	public String getPartnerName(){
		return m_partnerName;
	}
	
	public String getPromotion(){
		return m_promotion;
	}
	
	
	/**
	 * Tries the IMEI only in the china configuration. It falls back to the Android id when the
	 * IMEI is null, cannot be read, or is the all-zero string. A random UUID is used only if
	 * reading the Android id throws, so that id differs on every call; a null Android id is
	 * returned as null.
	 */
	public String getDeviceId() {
		String id = null; 
		LYTConfigPlugin.getInstance().setConfigContext(activity);
		String pc = LYTConfigPlugin.getInstance().LYTGetSDKPC();
		
		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:"+pc);
		if(pc.equals("china")){
			Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:");
			
			try {
				id = getImei();
			} catch (Exception e) {
				Log.i("IONIC.DEPLOY.INIT", "get imei error:" + e.getLocalizedMessage());
			}
		}
		
		if (id == null || id.equals("000000000000000")) {
			try {
				id = getAndroidId();
			} catch (Exception e) {
				Log.i("IONIC.DEPLOY.INIT", "get android id error:" + e.getLocalizedMessage());

				UUID uuid = UUID.randomUUID();
				id = uuid.toString();
			}
		}
		
		return id;
	}

	public String getImei() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Throws SecurityException without the phone-state permission; getDeviceId catches it.
		return tm.getDeviceId();
	}

	public String getAndroidId() {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		return id;
	}
	
	public String getPackageName() {
		return activity.getPackageName();
	}
	
	
	public String getMetaDataStringApplication(String key, String defValue) {
		Bundle bundle = getAppMetaDataBundle(activity.getPackageManager(), activity.getPackageName());
		if (bundle != null && bundle.containsKey(key)) {
			// Bundle.getString returns null, not defValue, when the key holds a value that is not
			// a string, such as a numeric meta-data entry.
			return bundle.getString(key);
		} else {
			return defValue;
		}
	}
	/**
	 * Returns null when the package is not found or declares no meta-data; both callers treat that
	 * as the key being absent.
	 */
	private Bundle getAppMetaDataBundle(PackageManager packageManager, String packageName) {
		Bundle bundle = null;
		try {
			ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			bundle = ai.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("getMetaDataBundle", e.getMessage(), e);
		}
		return bundle;
	}
	
	
	/**
	 * Reads meta-data declared on the stored activity's component instead of the application
	 * element.
	 */
	public String getMetaDataStringFromActivity(String key, String defValue) {
		Bundle bundle = getActivityMetaDataBundle(activity.getPackageManager(), activity.getComponentName());
		if (bundle != null && bundle.containsKey(key)) {
			return bundle.getString(key);
		} else {
			return defValue;
		}
	}

	private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName component) {
		Bundle bundle = null;
		try {
			ActivityInfo ai = packageManager.getActivityInfo(component, PackageManager.GET_META_DATA);
			bundle = ai.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("getMetaDataBundle", e.getMessage(), e);
		}
		return bundle;
	}
	
	
	/**
	 * Falls back to "1" if the lookup throws; otherwise the integer version code is turned into
	 * decimal text, for example 42 becomes "42".
	 */
	public String getVersionCode() {
		String s = "1";
		try {
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			s = String.valueOf(info.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Falls back to "1.0001" only if the lookup throws; a package that declares no version name
	 * yields null.
	 */
	public String getVersionName() {
		String versionName = "1.0001";
		try {
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	public String getFirstInstallTime(){
		String s = "";
		
		try {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			s = String.valueOf(packageInfo.firstInstallTime);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
	public String getLastUpdateTime(){
		String s = "";
		
		try {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			s = String.valueOf(packageInfo.lastUpdateTime);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
	
	/**
	 * 获取当前网络类型
	 */
	public String getNetworkType() {
		// Stays "other" when there is no connected active network, for network types other than
		// wifi and mobile, and for mobile subtypes that match nothing below.
		String strNetworkType = "other";

		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				strNetworkType = "wifi";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String _strSubTypeName = networkInfo.getSubtypeName();
				int networkType = networkInfo.getSubtype();
				// Each known subtype maps to a generation label, and only LTE gives "4g".
				switch (networkType) {
				// 2G
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					strNetworkType = "2g";
					break;
				// 3G
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					strNetworkType = "3g";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					strNetworkType = "4g";
					break;
				// Unlisted subtypes are matched by subtype name, ignoring case, so a name of
				// "wcdma" still gives "3g".
				default:
					// 中国移动 联通 电信 三种3G制式
					if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA") || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
						strNetworkType = "3g";
					}
					break;
				}
			}
		}

		return strNetworkType;
	}
	
	
	void getNetIp(){
		
		// 获取公网ip
		new Thread(new Runnable() {
			@Override
			public void run() {
				String ipaddr = "TODO..";
				String _ip = "0.0.0.0";
				try {
					URL infoUrl = new URL(ipaddr);
					URLConnection connection = infoUrl.openConnection();
					HttpURLConnection httpConnection = (HttpURLConnection)connection;
					
					if(httpConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
						InputStream inStream = httpConnection.getInputStream();
						
						BufferedReader reader = new BufferedReader(new InputStreamReader(inStream,"utf-8"));
						StringBuilder strber = new StringBuilder();
						String line = null;
						while((line =reader.readLine()) != null)
							strber.append(line + "\n");
						inStream.close();

						_ip = strber.toString();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				ip = _ip;
			}
		}).start();
	}
	
	public String getLocalIpAddress() {
        //获取wifi服务  
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);  
        
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
        int ipAddress = wifiInfo.getIpAddress();  
        String ip = int2ip(ipAddress);
        
        return ip;
    }
	
	 /**
	  * Uses the lowest byte as the first octet. For example, 0x0100A8C0 gives 192.168.0.1. Masking
	  * with 0xFF after each shift drops sign-extended bits, so negative ints still give octets
	  * from 0 to 255.
	  */
	 public static String int2ip(int ipInt) {

	        StringBuilder sb = new StringBuilder();
	        sb.append(ipInt & 0xFF).append(".");
	        sb.append((ipInt >> 8) & 0xFF).append(".");
	        sb.append((ipInt >> 16) & 0xFF).append(".");
	        sb.append((ipInt >> 24) & 0xFF);
	        return sb.toString();

	    }
	
	
	/**
	 * Formats the default display's pixel width and height, for example "1080*1920"; the order
	 * follows the current orientation.
	 */
	public String getResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.format("%d*%d", dm.widthPixels, dm.heightPixels);
	}
		
	
	
	public String getOperators() {

		// Matches the leading five digits of the subscriber id to one of three short codes; any
		// other prefix keeps "unknown".
		String OperatorsName = "unknown";//运营商名称

		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Null without a SIM, and it throws without the phone-state permission; both leave "unknown".
		String IMSI = null;
		try {
			IMSI = tm.getSubscriberId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		//移动网络运营商
		if (IMSI != null) {
			//中国移动
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
				OperatorsName = "cmcc";

			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {// 中国联通
				OperatorsName = "cucc";

			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {// 中国电信
				OperatorsName = "ctcc";

			}
		
		}
		return OperatorsName;
	}
}
