/*
 * Builds signed requests to two server endpoints and returns the raw response text, or null when
 * any step throws. sendDeviceInfo signs appId, versionCode and the ClientInfo data, then calls the
 * device URL from LYTADSParams plus "/device". getAdsInfo collects appId, OS, promotion and
 * versions, signs their values in sorted-key order, then calls the ads URL plus "/get_curchannel".
 * Both read their base URLs from LYTADSParams and use appKey only inside the MD5 signature, never
 * in the payload.
 */
package com.dalrario.sgPlugin;

import android.util.Log;

import com.dalvodor.config.LYTConfigPlugin;
import com.dalrario.adsCommon.EncryptUtils;
import com.dalrario.adsCommon.LYTHttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LYTHttpVerify {
	private static String url_device = "/device";
	private static String url_get_ads = "/get_curchannel";
	private static String TAG = "LYTHTTPVerify";
	public static String sendDeviceInfo(String clientData){
		Log.e(TAG, "-------------- Send device info begin.... clientData " + clientData);
		Log.e(TAG, "-------------- Send device info begin.... getClientInfo " + ClientInfo.getInstance().getClientInfo().toString());
		String result=null;
		try {
			JSONObject clientJson = new JSONObject(clientData);
			String appId = clientJson.getString("appId");
			String appKey = clientJson.getString("appKey");
			String versionCode = clientJson.getString("versionCode");
			
			JSONObject jsonData = new JSONObject();
			jsonData.putOpt("appId", appId);
			jsonData.putOpt("appVersion", versionCode);
			jsonData.putOpt("client_info",ClientInfo.getInstance().getClientInfo());
			// The signature input is appId#versionCode#clientInfo#appKey, hashed with MD5 and
			// lowercased.
			StringBuilder sb = new StringBuilder();
			sb.append(appId).append('#');
			sb.append(versionCode).append('#');
			sb.append(ClientInfo.getInstance().getClientInfo()).append('#');
			sb.append(appKey);
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			
			jsonData.putOpt("sign", sign);	
			Map<String,String> params = new HashMap<String,String>();
			params.put("data", jsonData.toString());
			String url = LYTADSParams.getInstance().getLytDeviceUrl();
			Log.e(TAG, "------------ Send device info deviceUrl. " + url);
			url += url_device;
			result = LYTHttpUtils.httpGet(url, params);
			Log.e(TAG, "------------ Send device info end. ");
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	
	public static String getAdsInfo(String data){
		Log.e(TAG, "-------------- get ads info begin.... data " + data);
		String result=null;
		try{
			JSONObject clientJson = new JSONObject(data);
			Log.e(TAG, "-------------- get ads info  begin.... clientJson " + clientJson);
			String appId = clientJson.getString("appId");
			String appKey = clientJson.getString("appKey");
			// A missing versionCode throws here and ends the method with a null result, although
			// the value itself is not used.
			clientJson.getString("versionCode");
			
			JSONObject obj = new JSONObject();
			obj.putOpt("admob", "true");
			JSONObject json = new JSONObject();
			json.putOpt("appId", appId);
			json.putOpt("os", 1);
			
			// The config plugin is given the plugin's context before promotion and SDK version are
			// read from it.
			LYTConfigPlugin.getInstance().setConfigContext(LYTSGPlugin.getInstance().getContext());
			String promotion = LYTConfigPlugin.getInstance().LYTGetPromotion();
			json.putOpt("promotion", promotion);
			
			//lyt adsdk version
			String lytVersion = LYTConfigPlugin.getInstance().LYTGetSDKVersion();
			json.putOpt("lytVersion", lytVersion);
			
			//game version
			json.putOpt("gameVersion", ClientInfo.getInstance().getVersionCode());
			Log.e(TAG,"lytVersion:"+lytVersion+"----gameVersion"+ClientInfo.getInstance().getVersionCode());
			json.putOpt("LytAds", obj);
			Log.e(TAG, "-------------- get ads info  begin.... json " + json);
			// 组接签名字符串
			StringBuilder sb = new StringBuilder();
			// The array has one slot for each of the six keys put above: appId, os, promotion,
			// lytVersion, gameVersion and LytAds.
			String[] kks = new String[6];
			int i = 0;
			Iterator<String> keyItors = json.keys();
			while (keyItors.hasNext()) {
				String key = keyItors.next();
				kks[i] = key;
				i++;
			}

			// Sorting uses String natural order, uppercase first, so values are joined as LytAds,
			// appId, gameVersion, lytVersion, os, promotion, then appKey. For example, os
			// contributes "1" and LytAds its JSON text {"admob":"true"}.
			Arrays.sort(kks);
			for (String ky : kks) {
				String value = json.getString(ky);
				sb.append(value).append('#');
			}
			sb.append(appKey);
			Log.e(TAG, "-------------- get ads info  begin.... sb " + sb);
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			// sign is added after hashing, so it is not part of its own input.
			json.putOpt("sign", sign);
			Log.e(TAG, "-------------- get ads info  begin.... sign " + sign);
			Map<String, String> params = new HashMap<String, String>();
			params.put("data", json.toString());

			String url = LYTADSParams.getInstance().getAdsUrl();
			
			Log.e(TAG, "-------------- get ads info  begin.... adsUrl " + url);
			url += url_get_ads;
			Log.e(TAG, "-------------- get ads info  begin.... params " + params);
			result = LYTHttpUtils.httpGet(url, params);
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
}
