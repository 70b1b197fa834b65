/*
 * Builds a signed JSON payload describing the app and device for a count/account service.
 * getAccountData resets the shared jsonData and signList and pushes each field through pushData,
 * which records every key in signList. Then getSign hashes the values in sorted key order together
 * with appKey, and the result is added as "sign". The device lookups rely on the activity set by
 * setContext. getDeviceId and the operator field consult LYTConfigPlugin's LYTSDKPC value, so
 * phone identifiers are read only when it equals "china". appId, partner and appKey feed both the
 * account hash and the payload, so they must be set before getAccountData.
 */
package com.dalvodor.count;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalvodor.config.LYTConfigPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LYTAccountInfo {
	public String accountId="";
	public String appId="";
	public String partner="";
	public String sign="";
	public String urlPath="";
	public String appKey="";
	/**
	 * Must be set through setContext before any device lookup; it is also handed to
	 * LYTConfigPlugin as its activity.
	 */
	private Activity context;
	private  final static String TAG = "LYTAccount";
	/**
	 * Payload under construction; created on the first pushData after a reset.
	 */
	JSONObject jsonData = null;
	/**
	 * Keys in the order they were pushed, duplicates kept; getSign reads from it which values to
	 * sign.
	 */
	ArrayList<String> signList = new ArrayList<String>();

  public void setContext(Activity cx)
  {
    this.context = cx;
  }
	
	/**
	 * Key order comes from the final Arrays.sort, which is natural String order, so the comparator
	 * sort before it does not change the result. For each key the current JSON value plus "#" is
	 * appended, then appKey, and the MD5 of that string is lowercased and stored in sign. Example:
	 * keys appId and accountId with values "7" and "a1" and appKey "k" give the MD5 of "a1#7#k".
	 * Requires jsonData to be non-null, meaning at least one pushData since the last reset.
	 */
	public String getSign()
	{
		LYTCountListSortComparator con = new LYTCountListSortComparator();
		Collections.sort(this.signList, con);
		StringBuffer buffer = new StringBuffer();
		int nLen = this.signList.size();
		Log.e(TAG, "signList.size:" + nLen);
		String[] kks = new String[this.signList.size()];
		int itLen = 0;
		Iterator<String> keyItors1 = this.signList.iterator();
		while (keyItors1.hasNext())
		{
			String key = keyItors1.next();
			kks[itLen] = key;
			itLen += 1;
		}
		Arrays.sort(kks);
		int n = kks.length;
		Log.e(TAG, "-------------------");
		Log.e(TAG, "jsonData:" + this.jsonData.toString());
		for (int j = 0; j < n; j++)
		{
			String ky = kks[j];
			try
			{
				// A key pushed twice appears twice in the list and contributes its latest value
				// twice; a key the JSON lacks is skipped with a log.
				String value = this.jsonData.getString(ky);
				buffer.append(value).append("#");
			}
			catch (JSONException e3)
			{
				e3.printStackTrace();
				Log.e(TAG, "LYTAccountInfo----AccountInfo--getSign--JSONException err:" + e3.getMessage());
			}
		}
		buffer.append(this.appKey);
		String strSign = buffer.toString();
		this.sign = LYTCountMD5Tools.getInstance().getMD5(strSign);
		this.sign = this.sign.toLowerCase();
		Log.e(TAG, "LYTAccountInfo----AccountInfo--getSign--md5 sign str:" + this.sign);
		return this.sign;
	}

	
	/**
	 * Clearing both fields first keeps keys from earlier calls out of the payload and the
	 * signature. The sign is computed before its own key is pushed, so it covers the eleven fields
	 * above it but not itself.
	 */
	public String getAccountData(){
        signList.clear();
        jsonData = null;
        String account = getAccount();
        pushData("accountId",account);
		pushData("appId",this.appId);
        pushData("appVersion",getVersionCode());
        pushData("brandModel",android.os.Build.MODEL);
		pushData("deviceId",getDeviceId());
	    // The IP field is a fixed loopback value, not read from the device.
	    pushData("ip","127.0.0.1");
	    pushData("network",getNetworkType());
		LYTConfigPlugin.getInstance().setConfigContext(context);
		String pc = LYTConfigPlugin.getInstance().LYTGetSDKPC();
		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:" + pc);
    	// With any other LYTSDKPC, including the "-1" returned when the key is missing, the
    	// operator is sent as "-1".
    	if(pc.equals("china"))
    	{
    		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:");
    	    pushData("operator",getOperators());
    	}else
    	{
    	    pushData("operator","-1");
    	}
	    pushData("osVersion",android.os.Build.VERSION.RELEASE);
	    pushData("partner",this.partner);
	    pushData("promotion",this.partner);
		pushData("sign",getSign());
        Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--data:" + jsonData.toString());
        return jsonData.toString();
	}
	
	/**
	 * Adds or replaces one field and records its key for signing; the key is recorded only when
	 * the put succeeds.
	 */
	void pushData(String key,String data)
	{
		if (jsonData == null)
			jsonData = new JSONObject();
		try{
			jsonData.put(key, data);
			signList.add(key);
		}catch (JSONException ex1)
		{
				Log.e(TAG, "LYTAccountInfo----AccountInfo--pushData--JSONException err:" + ex1.getMessage());
				ex1.printStackTrace();
		}
	}
	
    @SuppressLint("NewApi")
    public  String getfirstInstallTime(){
        String firstInstallTime = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = String.valueOf(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }
	
	
	/**
	 * Derives an account id as the lowercase MD5 of
	 * appId#deviceId#firstInstallTime#partner#appKey. For example, appId "7", device "abc",
	 * install time "1000", partner "p" and appKey "k" hash "7#abc#1000#p#k". The id stays the same
	 * only as long as those inputs do.
	 */
	public String getAccount()
	{
		Log.e(TAG, "-----------------------------");
		StringBuffer buffer = new StringBuffer();
		Log.e(TAG, "appid:" + this.appId + "    getDeviceId(): " + getDeviceId() + "     getfirstInstallTime():" + getfirstInstallTime() + "     partnerID:" + this.partner);
		buffer.append(this.appId).append("#").append(getDeviceId()).append("#").append(getfirstInstallTime()).append("#").append(this.partner).append("#").append(this.appKey);
		String strAccount = buffer.toString();
		Log.e(TAG, "getAccount的值"+LYTCountMD5Tools.getInstance().getMD5(strAccount).toLowerCase());
		return LYTCountMD5Tools.getInstance().getMD5(strAccount).toLowerCase();
	}
	
    /**
     * Tries the IMEI only when LYTSDKPC is "china". A null or all-zero result falls back to the
     * Android ID, and only an exception from that lookup falls back to a random UUID, which
     * differs on each call.
     */
    public String getDeviceId()
    {
		String id = null;
		LYTConfigPlugin.getInstance().setConfigContext(context);
		String pc = LYTConfigPlugin.getInstance().LYTGetSDKPC();
		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:" + pc);
    	if(pc.equals("china"))
    	{
    		Log.e(TAG, "LYTAccountInfo----AccountInfo--getNetworkData--pc:");
			try
			{
				id = getImei();
			}
			catch (Exception e2)
			{
				Log.i("IONIC.DEPLOY.INIT", "get imei error:" + e2.getLocalizedMessage());
			}
    	}
    	
    	Log.e(TAG, "getDeviceId: ------------------IS null id = " + id);
		if ((id == null) || (id.equals("000000000000000")))
		{
			try
			{
				id = getAndroidId();
			}
			catch (Exception e2) {
				Log.i("IONIC.DEPLOY.INIT", "get android id error:" + e2.getLocalizedMessage());
				UUID uuid = UUID.randomUUID();
				id = uuid.toString();
			}
		}
    	
    	Log.e(TAG, "getDeviceId: ------------------IS end id = " + id);
        return id;
    }

  
  /**
   * Any exception from the TelephonyManager lookup, such as one for a missing permission,
   * propagates to getDeviceId, which catches it.
   */
  public String getImei()
  {
    Log.e(TAG, "getImei: ------------------BEGIN");

    TelephonyManager tm = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    Log.e(TAG, "getImei: ------------------tm : " + tm);
    Log.e(TAG, "getImei: ------------------tm.getDeviceId() : " + tm.getDeviceId());
    return tm.getDeviceId();
  }
  
  public String getAndroidId()
  {
    Log.e(TAG, "getAndroidId: ------------------BEGIN");

    
    String id = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

    Log.e(TAG, "getAndroidId: ------------------id : " + id);
    return id;
  }

	/**
	 * Returns versionCode as a string, or "1" when the lookup fails.
	 */
	public  String getVersionCode() {
		String result = "1";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			result = String.valueOf(info.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	  

  /**
   * Maps IMSI prefixes to a label: for example, an IMSI starting with 46001 gives "cucc". A null
   * IMSI or an unmatched prefix leaves "0".
   */
  public String getOperators()
  {
    String OperatorsName = "0";

    Log.e(TAG, "getOperators: ------------------BEGIN context " + this.context);

    TelephonyManager telManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    String IMSI = null;
    // Without the phone-state permission this throws; the operator then stays "0".
    try {
      IMSI = telManager.getSubscriberId();
    } catch (SecurityException e) {
      e.printStackTrace();
    }
    Log.e(TAG, "getOperators: ------------------IMSI : " + IMSI);
    if (IMSI != null)
      if ((IMSI.startsWith("46000")) || (IMSI.startsWith("46002")) || (IMSI.startsWith("46007"))) {
        OperatorsName = "cmcc";
      } else {
        if ((IMSI.startsWith("46001")) || (IMSI.startsWith("46006")))
          OperatorsName = "cucc";
        else {
          if ((IMSI.startsWith("46003")) || (IMSI.startsWith("46005"))) {
            OperatorsName = "ctcc";
          }
        }
      }
    Log.e(TAG, "getOperators: ----------------end--OperatorsName : " + OperatorsName);

    return OperatorsName;
  }

  /**
   * Returns "wifi", "2g", "3g", "4g" or "other". A disconnected device or any other type stays
   * "other".
   */
  public String getNetworkType() {
    String strNetworkType = "other";

    ConnectivityManager manager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = manager.getActiveNetworkInfo();

    if ((networkInfo != null) && (networkInfo.isConnected()))
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        strNetworkType = "wifi";
      }
      else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
      {
        String _strSubTypeName = networkInfo.getSubtypeName();
        int networkType = networkInfo.getSubtype();

        // Listed mobile subtypes map directly to a generation label. For any other subtype the
        // subtype name is checked, so a name of WCDMA gives "3g" and anything else keeps "other".
        switch (networkType)
        {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
          strNetworkType = "2g";
          break;
        case TelephonyManager.NETWORK_TYPE_CDMA:
          strNetworkType = "2g";
          break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
          strNetworkType = "2g";
          break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
          strNetworkType = "2g";
          break;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_HSPA:
          strNetworkType = "3g";
          break;
        case TelephonyManager.NETWORK_TYPE_LTE:
          strNetworkType = "4g";
          break;
        case TelephonyManager.NETWORK_TYPE_IDEN:
          strNetworkType = "2g";
          break;
        default:
          if ((_strSubTypeName.equalsIgnoreCase("TD-SCDMA")) || (_strSubTypeName.equalsIgnoreCase("WCDMA")) || (_strSubTypeName.equalsIgnoreCase("CDMA2000")))
            strNetworkType = "3g";
        }
      }
    return strNetworkType;
  }
  

	public String getAppId()
	{
		return this.appId;
	}
	
	public void setAppId(String appId)
	{
		this.appId = appId;
	}
	
	public String getPartner()
	{
		return this.partner;
	}
	
	public void setPartner(String partner)
	{
		this.partner = partner;
	}
	
	public String getUrlPath()
	{
		return this.urlPath;
	}
	
	public void setUrlPath(String urlPath)
	{
		this.urlPath = urlPath;
	}
	
	public String getAppKey()
	{
		return this.appKey;
	}
	
	public void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}
	
	public String getAccountId() {
		return this.accountId;
	}
	
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	

  
}
