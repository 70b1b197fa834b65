/*
 * Gives the app a single shared source of string settings read from its lyt_config.properties
 * asset. getAssetPropConfig turns the asset into a map with trimmed keys and values, and
 * getLYTConfigParams wraps that map in LYTConfigParams and keeps both the params and the Activity
 * it was passed. Every LYTGet getter falls back to loading through the stored Activity when no
 * params are cached yet, then returns one key's value, or "-1" when the key is absent. An Activity
 * therefore has to be provided, by setConfigContext or a loading call, before a getter runs
 * against an empty cache.
 */
package com.dalvodor.googleconfig;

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
	 * Built the first time getInstance is called and reused afterwards, so the cached params and
	 * Activity are shared across all callers.
	 */
	private static LYTConfigPlugin instance;
	private static String TAG="LYTConfigPlugin";
	/**
	 * Null until a load happens; once set, getters keep reading it and the asset is not read again
	 * unless getLYTConfigParams runs again.
	 */
	private LYTConfigParams lytConfigParams;
	/**
	 * Used only for its application context, to open assets during a getter's lazy load.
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
	 * Each call re-reads the asset and overwrites the cached params. A null activity fails here
	 * because its application context is requested straight away.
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
		// Exceptions from opening, decoding or parsing are caught together, so a missing or
		// unreadable asset yields null rather than propagating.
		try {
			Properties pro = new Properties();
			// Reading through a UTF-8 Reader keeps non-ASCII values intact, unlike the ISO-8859-1
			// decoding of the InputStream overload. The asset is closed once read.
			try (InputStreamReader in = new InputStreamReader(context.getAssets().open(assetsPropertiesFile), "UTF-8")) {
				pro.load(in);
			}
			Map<String, String> map = new HashMap<String, String>();
			Set<Entry<Object, Object>> set = pro.entrySet();
			Iterator<Entry<Object, Object>> it = set.iterator();
			while (it.hasNext()) {
				Entry<Object, Object> e = it.next();
				// Trailing spaces survive Properties.load, so "LYTGameName = demo  " arrives as
				// "demo  " and trim shortens it to "demo".
				String keyStr = e.getKey().toString().trim();
				String keyVal = e.getValue().toString().trim();
				// When two keys trim to the same text, the first one the iteration yields is kept;
				// the iteration order of Properties is not defined.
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
		// This reload also overwrites the params the getters return.
		LYTConfigParams params = getLYTConfigParams(activity);
		Log.e(TAG, "LYTConfig sdkParameter 2 1 ==========params "+ params);
		if (null == params)
			Log.e(TAG, "LYTConfig sdkParameter params is null ==========");
		String partnerId = params.getString("LYTPartnerId");
		if (null == partnerId)
			Log.e(TAG, "LYTConfig sdkParameter LYTPartnerId is null ==========");
		String loginType = params.getString("LYTLoginType");
		// Integer.valueOf rejects text such as "12a" with NumberFormatException, which ends the
		// method; the result is discarded, so this acts only as a check that the value is numeric.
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
		// Logged unconditionally, printing "null" when LYTPromotion is absent.
		Log.e(TAG, "LYTConfig sdkParameter LYTPromotion is  ========== "+promotion);
	}

	public String LYTGetAppId() {
		// If nothing was loaded and no Activity was stored, this load gets null and fails when the
		// application context is requested.
		if (null == lytConfigParams) {
			Log.e(TAG, "LYTConfig lytConfigParams appId is null ==========");
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytAppId = lytConfigParams.getString("LYTAppId");
		if (null == lytAppId) {
			Log.e(TAG, "LYTConfig LYTGetAppId appId is null ==========");
			// With "-1" as the fallback, a missing key and a value configured as "-1" look the
			// same to callers.
			lytAppId = "-1";
		}
		return lytAppId;
	}
	
	/**
	 * Follows the LYTGetAppId pattern for the key LYTAppKey.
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
	 * Looks up LYTURL in upper case; keys are matched exactly as written in the file.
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
	 * The value is returned as text with no numeric check, unlike LYTGetSdkParameter.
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
	 * Reads the key LYTSGAdsUrl, whose name differs from the method name.
	 */
	public String LYTGetSDKAdsUrl() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytSGAdsUrl = lytConfigParams.getString("LYTSGAdsUrl");
		if (null == lytSGAdsUrl) {
			Log.e(TAG, "LYTConfig LYTGetSDKAdsUrl lytSGAdsUrl is null ==========");
			lytSGAdsUrl = "-1";
		}
		return lytSGAdsUrl;
	}
  
	
	/**
	 * Returns the flag as a string; "-1" means the key was absent.
	 */
	public String LYTGetIsOpenBanner() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytIsOpenBanner = lytConfigParams.getString("LYTIsOpenBanner");
		if (null == lytIsOpenBanner) {
			Log.e(TAG, "LYTConfig LYTGetIsOpenBanner lytIsOpenBanner is null ==========");
			lytIsOpenBanner = "-1";
		}
		return lytIsOpenBanner;
	}
	
	
	
	/**
	 * Logs the cached params object each time before the lookup.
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
	 * Reads LYTSDKPC with the usual "-1" fallback.
	 */
	public String LYTGetSDKPC() {
		if (null == lytConfigParams) {
			lytConfigParams = getLYTConfigParams(m_activity);
		}
		String lytSDKPC = lytConfigParams.getString("LYTSDKPC");
		if (null == lytSDKPC) {
			Log.e(TAG, "LYTConfig LYTGetSDKPC lytSDKPC is null ==========");
			lytSDKPC = "-1";
		}
		return lytSDKPC;
	}
	
	/**
	 * Stores the Activity without loading anything; existing cached params are kept, and the file
	 * is loaded by the next getter that finds no cached params.
	 */
	public void setConfigContext(Activity activity){
		m_activity = activity;
	}

}
