/*
 * Loads key/value settings from the app's lyt_config.properties asset and hands them out as
 * strings through a process-wide singleton. getAssetPropConfig parses the asset into a trimmed
 * map, and getLYTConfigParams wraps that map in LYTConfigParams and caches it with the Activity it
 * was given. Each LYTGet getter loads the config lazily through the cached Activity when nothing
 * is cached yet, then reads one key and substitutes "-1" when the key is absent. Callers must
 * supply an Activity, through setConfigContext or one of the loading methods, before the first
 * getter runs without a cached config.
 */
package com.dalvodor.facebook.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalvodor.config.LYTConfigParams;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class LYTConfigPlugin {

	/**
	 * Created on the first getInstance call and returned unchanged afterwards, so every caller
	 * shares the same cached config and Activity.
	 */
	private static LYTConfigPlugin instance;
	private static String TAG="LYTConfigPlugin";
	/**
	 * Stays null until getLYTConfigParams runs, either called directly or through a getter's lazy
	 * load; getters read from it afterwards without rereading the asset.
	 */
	private LYTConfigParams lytConfigParams;
	/**
	 * Only the Activity's application context is used, to reach the assets when a getter has to
	 * load the config itself.
	 */
	private Activity m_activity;

	private LYTConfigPlugin() {

	}

	public static LYTConfigPlugin getInstance() {
		if (instance == null)
			instance = new LYTConfigPlugin();
		return instance;
	}

	/**
	 * Rereads the asset on every call and replaces the cached params, so getters called later see
	 * the newest file contents. The activity must be non-null because its application context is
	 * taken immediately.
	 */
	public LYTConfigParams getLYTConfigParams(Activity activity) {
		m_activity = activity;
		Map<String, String> configs = getAssetPropConfig(activity.getApplicationContext(),
				"lyt_config.properties");
		Log.e(TAG, "LYTConfig getLYTConfigParams  =========configs =" + configs);

		lytConfigParams = new LYTConfigParams(configs);
		
		return lytConfigParams;
	}
	/** Reads a properties file from assets; returns null if it cannot be read. */
	@SuppressLint("NewApi")
	public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
		// Failures while opening the asset, decoding it or parsing it all land in the catch block,
		// so a missing asset gives null instead of an exception.
		try {
			Properties pro = new Properties();
			// A Reader decodes the file as UTF-8, so non-ASCII values load as written instead of
			// going through the ISO-8859-1 rule of the stream overload. The asset is closed once read.
			try (InputStreamReader in = new InputStreamReader(context.getAssets().open(assetsPropertiesFile), "UTF-8")) {
				pro.load(in);
			}
			Map<String, String> map = new HashMap<String, String>();
			Set<Entry<Object, Object>> set = pro.entrySet();
			Iterator<Entry<Object, Object>> it = set.iterator();
			while (it.hasNext()) {
				Entry<Object, Object> e = it.next();
				// Properties.load drops leading whitespace from a value but keeps trailing spaces,
				// so the line "LYTAppId = 123   " loads as "123   " and trim reduces it to "123".
				String keyStr = e.getKey().toString().trim();
				String keyVal = e.getValue().toString().trim();
				// Two raw keys can become equal once trimmed; the guard keeps whichever one the
				// iteration reaches first, and Properties gives that iteration no defined order.
				if (!map.containsKey(keyStr))
					map.put(keyStr, keyVal);
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * SDK需要参数
	 */
	public void LYTGetSdkParameter(Activity activity) {
		m_activity = activity;
		// Reloading here also replaces the cached params that the getters use.
		LYTConfigParams params = getLYTConfigParams(activity);
		Log.e(TAG, "LYTConfig sdkParameter 2 1 ==========params "+ params);
		if (null == params)
			Log.e(TAG, "LYTConfig sdkParameter params is null ==========");
		String partnerId = params.getString("LYTPartnerId");
		if (null == partnerId)
			Log.e(TAG, "LYTConfig sdkParameter LYTPartnerId is null ==========");
		String loginType = params.getString("LYTLoginType");
		// Integer.valueOf throws NumberFormatException for a value such as "abc", so a non-numeric
		// LYTLoginType ends the method here; the parsed number serves only as a format check.
		if (null != loginType)
			Integer.valueOf(loginType);
		else
			Log.e(TAG, "LYTConfig sdkParameter LYTLoginType is null ==========");
		String partnerName = params.getString("LYTChannelName");
		if (null == partnerName)
			Log.e(TAG, "LYTConfig sdkParameter LYTChannelName is null ==========");
		String promotion = params.getString("LYTPromotion");
		if (null == promotion)
			Log.e(TAG, "LYTConfig sdkParameter LYTPromotion is null ==========");
		// Runs whether or not the key was found, and logs "null" when it is missing.
		Log.e(TAG, "LYTConfig sdkParameter LYTPromotion is  ========== "+promotion);
	}

	public String LYTGetAppId() {
		// Lazy load. If no earlier call stored an Activity, getLYTConfigParams receives null and
		// fails when it asks for the application context.
		if (null == lytConfigParams) {
			Log.e(TAG, "LYTConfig lytConfigParams appId is null ==========");
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytAppId = lytConfigParams.getString("LYTAppId");
		if (null == lytAppId) {
			Log.e(TAG, "LYTConfig LYTGetAppId appId is null ==========");
			// The "-1" sentinel means a caller cannot tell a missing key from one configured as
			// "-1".
			lytAppId = "-1";
		}
		return lytAppId;
	}
	
	/**
	 * Same lazy-load and "-1" fallback pattern as LYTGetAppId, reading the key LYTAppKey.
	 */
	public String LYTGetAppKey() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytAppKey = lytConfigParams.getString("LYTAppKey");
		if (null == lytAppKey) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytAppKey is null ==========");
			lytAppKey = "-1";
		}
		return lytAppKey;
	}
	
	public String LYTGetGameName() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytGameName = lytConfigParams.getString("LYTGameName");
		if (null == lytGameName) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytGameName is null ==========");
			lytGameName = "-1";
		}
		return lytGameName;
	}
	
	/**
	 * The key read is LYTURL, written in upper case, so a key spelled LYTUrl in the file is not
	 * found.
	 */
	public String LYTGetUrl() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytUrl = lytConfigParams.getString("LYTURL");
		if (null == lytUrl) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytUrl is null ==========");
			lytUrl = "-1";
		}
		return lytUrl;
	}

	public String LYTGetPartnerId() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytPartnerId = lytConfigParams.getString("LYTPartnerId");
		if (null == lytPartnerId) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytPartnerId is null ==========");
			lytPartnerId = "-1";
		}
		return lytPartnerId;
	}

	/**
	 * Returns the raw string without the integer check that LYTGetSdkParameter applies, so a
	 * non-numeric value passes through unchanged.
	 */
	public String LYTGetLoginType() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytLoginType = lytConfigParams.getString("LYTLoginType");
		if (null == lytLoginType) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytLoginType is null ==========");
			lytLoginType = "-1";
		}
		return lytLoginType;
	}

	public String LYTGetChannelName() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytChannelName = lytConfigParams.getString("LYTChannelName");
		if (null == lytChannelName) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytChannelName is null ==========");
			lytChannelName = "-1";
		}
		return lytChannelName;
	}
	
	public String LYTGetPromotion() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytPromotion = lytConfigParams.getString("LYTPromotion");
		if (null == lytPromotion) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytPromotion is null ==========");
			lytPromotion = "-1";
		}
		return lytPromotion;
	}
	
	public String LYTGetSDKChannel() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytSDKChannel = lytConfigParams.getString("LYTSDKChannel");
		if (null == lytSDKChannel) {
			Log.e(TAG, "LYTConfig LYTGetAppId lytSDKChannel is null ==========");
			lytSDKChannel = "-1";
		}
		return lytSDKChannel;
	}
	/**
	 * The key read is LYTSGAdsUrl, not a name built from the method name.
	 */
	public String LYTGetSDKAdsUrl() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytSGAdsUrl = lytConfigParams.getString("LYTSGAdsUrl");
		if (null == lytSGAdsUrl) {
			Log.e(TAG, "LYTConfig LYTGetSDKAdsUrl LYTSGAdsUrl is null ==========");
			lytSGAdsUrl = "-1";
		}
		return lytSGAdsUrl;
	}
  
	
	/**
	 * The value is returned as text, with "-1" when missing; callers interpret it themselves.
	 */
	public String LYTGetIsOpenBanner() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytIsOpenBanner = lytConfigParams.getString("LYTIsOpenBanner");
		if (null == lytIsOpenBanner) {
			Log.e(TAG, "LYTConfig LYTGetIsOpenBanner LYTISOpenBanner is null ==========");
			lytIsOpenBanner = "-1";
		}
		return lytIsOpenBanner;
	}
	
	
	
	/**
	 * Logs the whole params object on every call before reading LYTOutVersion.
	 */
	public String LYTGetOutVersion() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		Log.e(TAG, "LYTConfig LYTGetOutVersion lytConfigParams is:"+lytConfigParams);
		String lytOutVersion = lytConfigParams.getString("LYTOutVersion");
		if (null == lytOutVersion) {
			Log.e(TAG, "LYTConfig LYTGetOutVersion LYTOutVersion is null ==========");
			lytOutVersion = "-1";
		}
		return lytOutVersion;
	}
	
	public String LYTGetSDKVersion() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytSDKVersion = lytConfigParams.getString("LYTSDKVersion");
		if (null == lytSDKVersion) {
			Log.e(TAG, "LYTConfig LYTGetSDKVersion LYTSDKVersion is null ==========");
			lytSDKVersion = "-1";
		}
		return lytSDKVersion;
	}

	/**
	 * Reads LYTSDKPC with the same "-1" fallback; its log text names LYTSDKVersion.
	 */
	public String LYTGetSDKPC() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytSDKPC = lytConfigParams.getString("LYTSDKPC");
		if (null == lytSDKPC) {
			Log.e(TAG, "LYTConfig LYTSDKPC LYTSDKVersion is null ==========");
			lytSDKPC = "-1";
		}
		return lytSDKPC;
	}
	
	/**
	 * Only records the Activity and leaves any cached params in place; the file is loaded at the
	 * next getter that finds no cached params.
	 */
	public void setConfigContext(Activity activity){
		m_activity = activity;
	}

}
