/*
 * Holds one shared set of ad settings: the ad and device base URLs, a raw config string, a status,
 * and a config JSON keyed by game id whose entries carry accountId, id, type, adsChannel and
 * status fields. Callers fill it through the setters, and the lookup methods then read single
 * fields out of that JSON. A lookup returns null rather than throwing when the JSON is unset, the
 * game id or field is absent, or parsing fails. The channel-to-account map is read once from the
 * config's adsChannelAccountId object and then kept in its own field.
 */
package com.dalrario.sgPlugin;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LYTADSParams {
	private String adsUrl = null;
	private String deviceUrl = null;
	private String adsStr = null;
	private String status = null;
	private String TAG = "LYTADSParams";
	/**
	 * Config JSON whose top-level keys are game ids; it is set only through setAdsJson, never by
	 * setJsonString.
	 */
	private JSONObject adsjson = null;
	/**
	 * Cache of the adsChannelAccountId object; once non-null it is reused by getaccountIdByChannel
	 * even if setAdsJson later replaces the config, unless setAccountIdJson overwrites it.
	 */
	private JSONObject adsAccountIdJson = null;
	/**
	 * Created lazily by getInstance on its first call, after which every caller shares this object
	 * and its fields.
	 */
	private static LYTADSParams instance = null;
	public static LYTADSParams getInstance(){
		if(instance ==null){
			Log.e("LYTADSParams", "--------------LYTADSParams------------- instance " + instance);
			instance = new LYTADSParams();
		}
		Log.e("LYTADSParams", "--------------LYTADSParams------------- instance 1111 " + instance);
		return instance;
	}
	
	public String getAdsStatus(){
		return status;
	}
	
	public String getAdsStr(){
		return adsStr;
	}
	
	public String getAdsUrl(){
		return adsUrl;
	}
	
	public JSONObject getAdsJson(){
		return adsjson;
	}
	
	public String getLytDeviceUrl(){
		return deviceUrl;
	}
	public JSONObject getAccountIdJson(){
		return adsAccountIdJson;
	}
	
	/** set ads status*/
	public void setAdsStatus(String _status){
		
		this.status = _status;
	}
	
	/** set adsStr */
	public void setAdsStr(String _adsStr){
		this.adsStr = _adsStr;
		
	}
	
	/** set url */
	public void setAdsUrl(String _url){
		this.adsUrl = _url;
		
	}
	/** set ads json */
	public void setAdsJson(JSONObject _adsjson){
		this.adsjson = _adsjson;
		
	}
	/** set device url */
	public void setDeviceUrl(String _deviceUrl){
		this.deviceUrl = _deviceUrl;
		
	}
	public void setAccountIdJson(JSONObject _adsAccountIdJson){
		this.adsAccountIdJson = _adsAccountIdJson;
		
	}
	
	/*
	 * 通过游戏ID，获得广告配置Json
	 */
	public JSONObject getAdsJsonByGameId(String gameId){
		Log.e(TAG, "---------getAdsJsonByGameId------------id : " + gameId);
		JSONObject adsjsonbygameid = null;
		try{
			if(adsjson != null){
				// A missing game id leaves the result null; an entry that is not a JSON object
				// makes getJSONObject throw, which is caught and also yields null.
				if(adsjson.has(gameId))
				 adsjsonbygameid = adsjson.getJSONObject(gameId);
			}
		}catch(JSONException jsonExc){
			jsonExc.printStackTrace();
		}
		return adsjsonbygameid;
	}
	
	public String getAdsAccountoIdByGameId(String gameId){
		Log.e(TAG, "-------getAdsAccountoIdByGameId--------------id : " + gameId);
		String accountId = null;
		try {
			if(adsjson != null){
				if(adsjson.has(gameId)){
					JSONObject gameIdjson=adsjson.getJSONObject(gameId);
					if(gameIdjson != null){
						// Both the game entry and the named field must exist, the same rule the
						// other per-game lookups follow. For example, with adsjson
						// {"g1":{"accountId":"a"}} the id "g1" gives "a" and "g2" gives null.
						if(gameIdjson.has("accountId")) 
							accountId = gameIdjson.getString("accountId");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return accountId;
	}
	
	/**
	 * getAdsIdByGameId
	 */
	public String getAdsIdByGameId(String gameId){
		Log.e(TAG, "-------getAdsIdByGameId--------------id : " + gameId);
		String idByGameId = null;
		try {
			if(adsjson != null){
				if(adsjson.has(gameId)){
					JSONObject gameIdjson = adsjson.getJSONObject(gameId);
					if(gameIdjson != null){
						if(gameIdjson.has("id")) idByGameId = gameIdjson.getString("id");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return idByGameId;
		
	}
	
	/**
	 * getAdsTypeByGameId
	 */
	public String getAdsTypeByGameId(String gameId){
		Log.e(TAG, "-------getAdsTypeByGameId--------------id : " + gameId);
		String adsTypeByGameId = null;
		try {
			if(adsjson != null){
				if(adsjson.has(gameId)){
					JSONObject gameIdjson = adsjson.getJSONObject(gameId);
					if(gameIdjson != null){
						if(gameIdjson.has("type")) adsTypeByGameId = gameIdjson.getString("type");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();	
		}
		return adsTypeByGameId;
		
	}
	
	/**
	 * getAdsChannelByGameId
	 */
	public String getAdsChannelByGameId(String gameId){
		Log.e(TAG, "-------getAdsChannelByGameId--------------id : " + gameId);
		String adsChannelByGameId = null;
		try {
			if(adsjson != null){
				if(adsjson.has(gameId)){
					JSONObject gameIdjson = adsjson.getJSONObject(gameId);
					if(gameIdjson != null){
						if(gameIdjson.has("adsChannel")) adsChannelByGameId = gameIdjson.getString("adsChannel");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adsChannelByGameId;
		
	}
	
	/**
	 * 解析并保存广告数据字符串
	 * 
	 */
	public void setJsonString(String jsonObj){

		try {
			
			Log.e("LYTADSParams", "---------------lytads----setJsonString  jsonObj : " + jsonObj);

			// The input is parsed and re-serialized, so adsStr always holds normalized JSON text;
			// if parsing fails the exception is caught and adsStr keeps its previous value.
			JSONObject json = new JSONObject(jsonObj);
			adsStr = json.toString();

			Log.e("LYTADSParams", "---------------lytads----setJsonString  adsStr : " + adsStr);

		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	
	public String getaccountIdByChannel(String channel){
		Log.e(TAG, "-------getaccountIdByChannel--------------channel : " + channel);
		Log.e(TAG, "-------getaccountIdByChannel--------------this.adsAccountIdJson : " + adsAccountIdJson);
		String accountId = null;
		try {
			// The first call copies the adsChannelAccountId object out of the config; if that key
			// is missing getJSONObject throws, the catch returns null, and the cache stays null so
			// the next call tries again.
			if(adsAccountIdJson == null){
				adsAccountIdJson =adsjson.getJSONObject("adsChannelAccountId");
			}
			
			if(adsAccountIdJson != null){
				// Besides the cache, the current config must still contain adsChannelAccountId for
				// a lookup to succeed. For example, with {"adsChannelAccountId":{"c1":"x"}} the
				// channel "c1" gives "x".
				if(adsjson.has("adsChannelAccountId")){
					Log.e(TAG, "-------getaccountIdByChannel--------------this.adsAccountIdJson : " + adsAccountIdJson);
					if(adsAccountIdJson.has(channel)){
						  accountId = adsAccountIdJson.getString(channel);
						  Log.e(TAG, "-------getaccountIdByChannel--------------this.accountId : " + accountId);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accountId;
		
	}
	
	/*
	 * 通过游戏ID，获得广告状态
	 */
	public String getAdsStatusByGameId(String gameId){
		String adsStatusByGameId = null;
		try {
			if(adsjson != null){
				if(adsjson.has(gameId)){
					JSONObject gameIdjson = adsjson.getJSONObject(gameId);
					if(gameIdjson != null){
						// Returns the per-game status string, which is separate from the global
						// value kept by setAdsStatus.
						if(gameIdjson.has("status")) adsStatusByGameId = gameIdjson.getString("status");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adsStatusByGameId;
		
	}
	

}
