/*
 * Supplies app and device facts as strings: version name and code, first install time, device id,
 * time since boot and a boot-time estimate, plus an MD5-based unique id. Init caches the version
 * name; the other lookups query PackageManager through AppActivity on each call. GetUniqueId reads
 * the app id, app key and promotion from the config plugin, joins them with the device id and
 * install time, and hashes the result. Failed lookups are logged or printed, and a default value
 * is returned.
 */
package com.calmerel.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalvodor.config.LYTConfigPlugin;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;

public class AppInfoHelper {
	/**
	 * Set by Init; GetVersionName(Context) reads this field rather than its parameter, so Init
	 * must assign it first.
	 */
	static Context m_context;
	static String m_VersionName = "";
	private static String TAG = "LYTAppInfoHelper";
	
	public static void Init(Context context)
	{
		m_context = context;
		m_VersionName = GetVersionName(m_context);
	}
	
	private static String GetVersionName(Context context) {
		String verName = "";
		try {
			PackageManager pkgMan = m_context.getPackageManager();
			PackageInfo pkgInfo = pkgMan.getPackageInfo(m_context.getPackageName(), 0);
			verName = pkgInfo.versionName;

			// Null or empty version names both become "".
			if(verName == null || verName.length() <= 0) {
				verName = "";
			}
		} catch(Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}

		return verName;
	}
	
	/**
	 * Returns "" until Init has run.
	 */
	public static String GetVersionName() {
		return m_VersionName;
	}
	
	public static String GetGameVersionCode() {
		// "5" is returned when the package lookup throws.
		String versionCode = "5";
		try {
			PackageManager packageManager = AppActivity.getContext().getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(AppActivity.getContext().getPackageName(), 0);
			versionCode = String.valueOf(info.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String GetGameVersionName() {
		// "5.0" is the fallback; unlike the cached name, a null versionName is returned as null.
		String versionName = "5.0";
		try {
			PackageManager packageManager = AppActivity.getContext().getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(AppActivity.getContext().getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String GetCurrLoginType()
	{
		LYTConfigPlugin.getInstance().setConfigContext(AppActivity.getActivity());
		return LYTConfigPlugin.getInstance().LYTGetLoginType();
	}

	/**
	 * These start at "-1" and are overwritten by each GetUniqueId call.
	 */
	private static String appId = "-1";
	private static String partner = "-1";
	private static String appKey = "-1";
	public static String GetUniqueId() {
		StringBuffer sb = new StringBuffer();
		LYTConfigPlugin.getInstance().setConfigContext(AppActivity.getActivity());
		appId = LYTConfigPlugin.getInstance().LYTGetAppId();
		appKey = LYTConfigPlugin.getInstance().LYTGetAppKey();
		partner = LYTConfigPlugin.getInstance().LYTGetPromotion();
		// Produces "appId#deviceId#installTime#partner#appKey" before hashing.
		sb.append(appId).append("#").append(getDeviceId()).append("#").append(getfirstInstallTime()).append("#").append(partner).append("#").append(appKey);
		String strAccount = sb.toString();
		// getMD5 gives "" on failure, so the result is either "" or 32 lowercase hex characters.
		return getMD5(strAccount).toLowerCase().isEmpty() ? "" :getMD5(strAccount).toLowerCase();
	}

	public static String getDeviceId() {
		String uuid = null;
		String pc = "overseas";
		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:" + pc);

		if (pc.equals("china")) {
			Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:");

			try {

				uuid = getImei();

			} catch (Exception e) {

				Log.i("IONIC.DEPLOY.INIT", "get imei error:" + e.getLocalizedMessage());

			}
		}

		// A missing id or fifteen zeros falls back to ANDROID_ID; if that throws, a random UUID is
		// used, which differs on every call.
		if (uuid == null || uuid.equals("000000000000000")) {

			try {

				uuid = getAndroidId();

			} catch (Exception e) {
				Log.i("IONIC.DEPLOY.INIT", "get android id error:" + e.getLocalizedMessage());

				UUID newUniqueID = UUID.randomUUID();

				uuid = newUniqueID.toString();

			}
		}
		return uuid;
	}
	public static String getImei() {
		TelephonyManager TelephonyMgr = (TelephonyManager) AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = TelephonyMgr.getDeviceId();
		return szImei;
	}
	public static String getAndroidId() {
		String szAndroidID = Settings.Secure.getString(AppActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return szAndroidID;
	}
	public static String getfirstInstallTime() {
		// Milliseconds since the epoch, or "" if the package lookup fails.
		String installTime = "";
		try {
			PackageManager packageManager = AppActivity.getContext().getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(AppActivity.getContext().getPackageName(), 0);
			installTime = String.valueOf(info.firstInstallTime);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return installTime;
	}
	public static String getMD5(String sourceStr){
		String resultStr = "";
		try {
			MessageDigest litteMd5 = MessageDigest.getInstance("MD5");
			// Hashing UTF-8 bytes keeps the digest the same for the same text on any device.
			litteMd5.update(sourceStr.getBytes("UTF-8"));
			byte [] md5 = litteMd5.digest();
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < md5.length; ++i) {
				// Single-digit bytes are padded, e.g. 0x0a gives "a" then "0a", so each of the 16
				// bytes yields two characters.
				if (Integer.toHexString(0xFF & md5[i]).length() == 1){
					strBuf.append("0").append(Integer.toHexString(0xFF & md5[i]));
				}else{
					strBuf.append(Integer.toHexString(0xFF & md5[i]));
				}
			}
			resultStr = strBuf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	public static String getRunTime(){
		// Milliseconds since boot, counting deep sleep.
		long runTime = SystemClock.elapsedRealtime();
		String runTimeStr = String.valueOf(runTime);
		return runTimeStr;
	}

	public static String getOpenTime(){
		long runTime = SystemClock.elapsedRealtime();
		long currTime = System.currentTimeMillis();
		// Wall time minus uptime estimates boot time, e.g. 1,000,000 − 400,000 = 600,000 ms since
		// the epoch.
		long openTime = currTime - runTime;
		String openTimeStr = String.valueOf(openTime);
		return openTimeStr;
	}

	public static String getCurrOperator() {
		// A constant; no carrier lookup is made.
		String              operator = "cmcc";
		Log.e(TAG, "paydx: ----------getCurrOperator---------operator:" + operator);
		return operator;
	}

	public static String  isExitGame()
	{
		// Always returns "false".
		return "false";
	}
}
