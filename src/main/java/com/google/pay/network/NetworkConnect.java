/*
 * Sends JSON bodies to a URL with an HTTP POST on a background thread. pushData stores up to two
 * pending bodies and the latest URL. startThread sets the run flag and starts a thread that waits
 * sleepTime milliseconds, clears the flag, then sends one pending body through
 * sendAnalyseDataToServer. A 200 response or an exception also clears the flag through
 * destroyThread.
 */
package com.google.pay.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkConnect implements Runnable {

	/**
	 * Read by the worker loop; set by startThread and cleared by run and destroyThread.
	 */
	private boolean isRun = false;

	/**
	 * Delay in milliseconds before each send attempt.
	 */
	private int sleepTime = 3000;

	private String urlPath = "";

	private String requestData;

	private String nextRequestData;

	private String TAG = "Google_SDK";

	public NetworkConnect() {
		Log.e(TAG,"GooglePay--- NetworkConnect create");
	}

	/**
	 * Each call replaces the URL used for both pending bodies. A body pushed while both slots are
	 * full is dropped.
	 */
	public void pushData(String content,String url) {
		this.urlPath = url;
		if (this.requestData == null) {
			this.requestData = content;
		} else if (this.nextRequestData == null) {
			this.nextRequestData = content;
		}
	}

	@Override
	public void run() {
		Log.e(TAG,"GooglePay---"+Thread.currentThread().getName()+" run isRun : "+isRun);
		// The flag is cleared right after the sleep, so the loop body runs once per startThread
		// and sends at most one body. If the sleep is interrupted the flag stays set and the loop
		// waits again.
		while (isRun) {
			try {
				Thread.sleep(sleepTime);
				isRun = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// requestData goes first; a filled nextRequestData is sent only by a later pass once
			// requestData is empty.
			if (this.requestData != null) {
				sendAnalyseDataToServer(urlPath,this.requestData);
				this.requestData = null;
			} else if (this.nextRequestData != null) {
				sendAnalyseDataToServer(urlPath,this.nextRequestData);
				this.nextRequestData = null;
			}
		}

	}

	/**
	 * The writer has no charset argument, so content is encoded with the platform default charset.
	 */
	public synchronized void sendAnalyseDataToServer(String urlPath, String content) {
		Log.e(TAG,"GooglePay --NetworkConnect-----sendAnalyseDataToServer ---begin urlPath = "+urlPath);
		Log.e(TAG,"GooglePay --NetworkConnect-----sendAnalyseDataToServer ---begin message = "+content);
		URL url = null;
		HttpURLConnection urlConnection = null;
		OutputStreamWriter out = null;
		InputStream in = null;
		try {
			url = new URL(urlPath);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true); // POST needs an output body
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("Content-Type", "application/json");
			// start connect
			urlConnection.connect();
			out = new OutputStreamWriter(urlConnection.getOutputStream());
			out.write(content);
			out.flush();
			out.close();
			// Only a 200 response has its body read; any other status is logged and leaves the run
			// flag as it was.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) { // 200代表请求成功了，才去读取响应内容
				Log.e(TAG,"GooglePay--NetworkConnect-----sendAnalyseDataToServer ---is success");
				in = urlConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String line = null;
				StringBuffer sb = new StringBuffer();
				// read the response from server
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				String result = sb.toString();
				Log.e(TAG,"GooglePay--NetworkConnect-----sendAnalyseDataToServer ---is success" + "--result:"+result);
				destroyThread();
			}else{
				Log.e(TAG,"GooglePay---NetworkConnect-----sendAnalyseDataToServer ---is fail--");
			}
		} catch (MalformedURLException e) {
			Log.e(TAG,"GooglePay---NetworkConnect-----sendAnalyseDataToServer ---MalformedURLException err:"+e.getMessage());
			e.printStackTrace();
			destroyThread();
		} catch (IOException e) {
			Log.e(TAG,"GooglePay---NetworkConnect-----sendAnalyseDataToServer ---IOException err:"+e.getMessage());
			e.printStackTrace();
			destroyThread();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Log.e(TAG,"GooglePay---NetworkConnect-----sendAnalyseDataToServer ---end");
	}

	public void startThread() {
		Log.e(TAG,"GooglePay---startThread----- isRun "+isRun);
		isRun = true;
		new Thread(this).start();
	}

	public void destroyThread() {
		Log.e(TAG,"GooglePay---destroyThread----- isRun "+isRun);
		isRun = false;
	}
}
