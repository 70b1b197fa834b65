/*
 * Runs blocking HTTP GETs for the SDK and checks connectivity. httpGet builds the query from the
 * map, waits up to ten seconds each to connect and to read, and turns every failure into null. It
 * does its network work on the calling thread, so on Android it belongs off the main thread.
 */
package com.dalrario.pay.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class LYTHttpUtils {
    private static final String TAG = "LYTHttpUtils";
    private static final int TIMEOUT = 10000;

    /**
     * GETs url?key=value&amp;... with each value URL-encoded and gives the reply's body, or null
     * when the request fails or the reply is not 200.
     */
    public static String httpGet(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            char separator = '?';
            // Parameters follow the map's iteration order: the first takes '?' and the rest take
            // '&', with values form-encoded, so {q: "a b"} gives url?q=a+b. An empty map leaves
            // the URL as given.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(separator).append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
            connection = (HttpURLConnection) new URL(sb.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status but 200, even another 2xx, gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "httpGet " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on every exit, the early null return included, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
