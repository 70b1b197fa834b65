/*
 * Loads key/value settings from the lyt_config.properties asset into one shared holder and serves
 * single values by key. getLYTConfigParams reads the asset through getAssetPropConfig, wraps the
 * map in LYTConfigParams and caches it along with the activity. Each LYTGet... accessor reuses
 * that cache or, if it is still null, loads it again from the stored activity. An activity must
 * therefore be supplied through setConfigContext, getLYTConfigParams or LYTGetSdkParameter before
 * the first accessor call. Every accessor returns the string "-1" when its key has no value, so
 * callers compare against that rather than null.
 */
package com.dalvodor.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class LYTConfigPlugin {

    private static String TAG = "LYTConfigPlugin";
    /**
     * Created lazily by getInstance; all callers share it and so share the cached params and the
     * stored activity.
     */
    private static LYTConfigPlugin instance = null;
    /**
     * Null until the first load; the accessors test it to decide whether to read the asset.
     */
    private LYTConfigParams lytConfigParams = null;
	/**
	 * Source of the application context for lazy loads; replaced by whichever activity was passed
	 * last.
	 */
	private Activity m_activity;



    private LYTConfigPlugin(){}

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static LYTConfigPlugin getInstance(){
        if(instance == null) {
            instance = new LYTConfigPlugin();
        }
        return instance;
    }

    /**
     * Reads the asset afresh on each call and replaces the cached params. Asset access goes
     * through the application context, and the activity is kept for later lazy loads.
     */
    public LYTConfigParams getLYTConfigParams(Activity activity){

    	m_activity = activity;
		Map<String,String> configs = getAssetPropConfig(activity.getApplicationContext(), "lyt_config.properties");
		Log.e(TAG, "LYTConfig getLYTConfigParams  =========configs =" + configs);

        lytConfigParams  = new LYTConfigParams(configs);
        return (lytConfigParams);
    }
	
	@SuppressLint("NewApi")
	public static Map<String,String> getAssetPropConfig(Context context,String assetsPropertiesFile){
		try {
			Properties pro = new Properties();
			// The reader is wrapped as UTF-8 so that non-ASCII values load intact. Properties.load
			// on a raw InputStream would decode as ISO-8859-1. The asset is closed once read.
			try (InputStream in = context.getAssets().open(assetsPropertiesFile)) {
				pro.load(new InputStreamReader(in, "UTF-8"));
			}
			
			Map<String ,String> map = new HashMap<String, String>();
			Set<Entry<Object, Object>> entrys = pro.entrySet();
			for(Entry<Object, Object> entry : entrys){
				String keyStr = entry.getKey().toString().trim();
				String keyVal = entry.getValue().toString().trim();
				if (!map.containsKey(keyStr)) {
					map.put(keyStr, keyVal);
				}
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Loads the config and logs which of the partner, login-type, channel-name and promotion keys
     * are missing; it returns nothing and only refreshes the cache and the activity. A non-numeric
     * LYTLoginType makes Integer.valueOf throw NumberFormatException out of this method.
     */
    public void LYTGetSdkParameter(Activity activity){

    	m_activity = activity;
    	LYTConfigParams params = getLYTConfigParams(activity);
    	Log.e(TAG, "LYTConfig sdkParameter 2 1 ==========params "+ params);
    	if(params == null){
    		Log.e(TAG, "LYTConfig sdkParameter params is null ==========");
    	}
    	String partnerId = params.getString("LYTPartnerId");
    	if(partnerId == null){
    		Log.e(TAG, "LYTConfig sdkParameter LYTPartnerId is null ==========");
    	}
    	String loginType = params.getString("LYTLoginType");
    	if(loginType != null){
			Integer.valueOf(loginType).intValue();
		}else {
			Log.e(TAG, "LYTConfig sdkParameter LYTLoginType is null ==========");
		}
    	String partnerName = params.getString("LYTChannelName");
    	if(partnerName == null){
    		Log.e(TAG, "LYTConfig sdkParameter LYTChannelName is null ==========");
    	}
    	String promotion = params.getString("LYTPromotion");
    	if(promotion == null){
    		Log.e(TAG, "LYTConfig sdkParameter LYTPromotion is null ==========");
    	}
    	Log.e(TAG, "LYTConfig sdkParameter LYTPromotion is  ========== "+ promotion);
      }

    /**
     * Each LYTGet... method follows this pattern: load on demand, look up one key, substitute "-1"
     * for a missing value. For example, with LYTAppId absent this returns "-1" and logs the miss.
     */
    public String LYTGetAppId(){

    	if (lytConfigParams == null) {
    		Log.e(TAG, "LYTConfig lytConfigParams appId is null ==========");
        	// Depends on m_activity having been set earlier; with it null, getLYTConfigParams
        	// fails on the getApplicationContext call.
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytAppId = lytConfigParams.getString("LYTAppId");
    	if(lytAppId == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId appId is null ==========");
    		lytAppId = "-1";
    	}
      return lytAppId;
    }

    public String LYTGetAppKey(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytAppKey = lytConfigParams.getString("LYTAppKey");
    	if(lytAppKey == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytAppKey is null ==========");
    		lytAppKey = "-1";
    	}
      return lytAppKey;
    }
    
    public String LYTGetGameName(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytGameName = lytConfigParams.getString("LYTGameName");
    	if(lytGameName == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytGameName is null ==========");
    		lytGameName = "-1";
    	}
      return lytGameName;
    }
    
    public String LYTGetUrl(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytUrl = lytConfigParams.getString("LYTURL");
    	if(lytUrl == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytUrl is null ==========");
    		lytUrl = "-1";
    	}
      return lytUrl;
    }
    
    public String LYTGetPartnerId(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytPartnerId = lytConfigParams.getString("LYTPartnerId");
    	if(lytPartnerId == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytPartnerId is null ==========");
    		lytPartnerId = "-1";
    	}
      return lytPartnerId;
    }
    
    public String LYTGetLoginType(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytLoginType = lytConfigParams.getString("LYTLoginType");
    	if(lytLoginType == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytLoginType is null ==========");
    		lytLoginType = "-1";
    	}
      return lytLoginType;
    }
    
    public String LYTGetChannelName(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytChannelName = lytConfigParams.getString("LYTChannelName");
    	if(lytChannelName == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytChannelName is null ==========");
    		lytChannelName = "-1";
    	}
      return lytChannelName;
    }
    
    public String LYTGetPromotion(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytPromotion = lytConfigParams.getString("LYTPromotion");
    	if(lytPromotion == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytPromotion is null ==========");
    		lytPromotion = "-1";
    	}
      return lytPromotion;
    }
    
    public String LYTGetSDKChannel(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytSDKChannel = lytConfigParams.getString("LYTSDKChannel");
    	if(lytSDKChannel == null){
    		Log.e(TAG, "LYTConfig LYTGetAppId lytSDKChannel is null ==========");
    		lytSDKChannel = "-1";
    	}
      return lytSDKChannel;
    }
    
    public String LYTGetSDKAdsUrl(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	// The key read here is LYTSGAdsUrl, which differs from the method name; the asset must use
    	// this spelling.
    	String lytSGAdsUrl = lytConfigParams.getString("LYTSGAdsUrl");
    	if(lytSGAdsUrl == null){
    		Log.e(TAG, "LYTConfig LYTGetSDKAdsUrl lytSGAdsUrl is null ==========");
    		lytSGAdsUrl = "-1";
    	}
      return lytSGAdsUrl;
    }
    
    public String LYTGetIsOpenBanner(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytIsOpenBanner = lytConfigParams.getString("LYTIsOpenBanner");
    	if(lytIsOpenBanner == null){
    		Log.e(TAG, "LYTConfig LYTGetIsOpenBanner lytIsOpenBanner is null ==========");
    		lytIsOpenBanner = "-1";
    	}
      return lytIsOpenBanner;
    }
    
    public String LYTGetOutVersion(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	Log.e(TAG, "LYTConfig LYTGetOutVersion lytConfigParams is:" + lytConfigParams);
    	String lytOutVersion = lytConfigParams.getString("LYTOutVersion");
    	if(lytOutVersion == null){
    		Log.e(TAG, "LYTConfig LYTGetOutVersion LYTOutVersion is null ==========");
    		lytOutVersion = "-1";
    	}
      return lytOutVersion;
    }
    
    public String LYTGetSDKVersion(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytSDKVersion = lytConfigParams.getString("LYTSDKVersion");
    	if(lytSDKVersion == null){
    		Log.e(TAG, "LYTConfig LYTGetSDKVersion LYTSDKVersion is null ==========");
    		lytSDKVersion = "-1";
    	}
     return lytSDKVersion;
    }
    
    /**
     * Returns the raw LYTSDKPC value; LYTAccountInfo compares it to "china" to decide whether
     * carrier and phone identifiers are read.
     */
    public String LYTGetSDKPC(){
    	
    	if (lytConfigParams == null) {
        	lytConfigParams = getLYTConfigParams(m_activity);
		}
    	
    	String lytSDKPC = lytConfigParams.getString("LYTSDKPC");
    	if(lytSDKPC == null){
    		Log.e(TAG, "LYTConfig LYTGetSDKPC lytSDKPC is null ==========");
			return "-1";
    	}
     return lytSDKPC;
    }
    
    /**
     * Only records the activity; the cache is not cleared, so an already loaded config keeps being
     * served.
     */
    public void setConfigContext(Activity activity){
    	m_activity = activity;
    }
}
