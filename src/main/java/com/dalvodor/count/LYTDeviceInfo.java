/*
 * Builds the signed device report. The inherited client info gets the app id added, then a sign
 * computed over all of its values and the app key. appId and appKey are public fields that the
 * caller fills before asking; until then they stay "".
 */
package com.dalvodor.count;

import android.app.Activity;
import android.util.Log;

import com.dalrario.sgPlugin.ClientInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device report of the stats: the SDK's client info with the app id, signed with the app key.
 */
public class LYTDeviceInfo extends ClientInfo {
    private static final String TAG = "LYTDeviceInfo";
    private static LYTDeviceInfo instance;

    public String appId = "";
    public String appKey = "";
    public String deviceUrl = "";
    private Activity context;

    public static LYTDeviceInfo getInstance() {
        if (instance == null) {
            instance = new LYTDeviceInfo();
        }
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * The client info JSON with appId, and its sign: the values in sorted key order, each followed
     * by '#', then the app key, MD5 in lower case. init must have run.
     */
    public String getDeviceData() {
        try {
            JSONObject json = new JSONObject(getClientInfo());
            json.put("appId", appId);
            List<String> keys = new ArrayList<String>();
            // Keys sort as plain strings. For example, {b:"2", a:"1"} plus appId "7" orders as a,
            // appId, b, so with app key "k" the signed text is "1#7#2#k".
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                sb.append(json.getString(key)).append('#');
            }
            sb.append(appKey);
            // sign is put in only after the text is built, so it never signs itself.
            json.put("sign", LYTCountMD5Tools.getInstance().getMD5(sb.toString()).toLowerCase());
            return json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "getDeviceData failed", e);
            // A JSON failure gives "" rather than a partial report.
            return "";
        }
    }
}
