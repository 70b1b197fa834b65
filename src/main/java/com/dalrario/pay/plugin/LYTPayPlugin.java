/*
 * Singleton helper that gates a pay request on network state. The LYTPayPlugin method checks
 * connectivity through LYTPay's context: with no network it reports error code 10 to GooglePay's
 * pay listener and stops, and otherwise it only logs the request. checkNet also shows toasts for a
 * missing network and for non-WiFi connections. The progress helpers keep one dialog built on the
 * context field.
 */
package com.dalrario.pay.plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.google.pay.GooglePay;
import com.google.pay.listener.PayListener;

public class LYTPayPlugin {

	private static final String LEASE_PAYCODE = "YOUR_PAYCODE";

	private String TAG = "LYTPAY";

	private PayListener listener;

	public static final int LYTPAY_CODE_ERROR = 10;

	private ProgressDialog mProgressDialog;

	private Context lytContext;

	private Activity context;

	private static LYTPayPlugin instance;

	private LYTPayPlugin() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static LYTPayPlugin getInstance() {
		if (instance == null) {
			instance = new LYTPayPlugin();
		}
		return instance;
	}

// lytPayType 不同的支付方式传不同的值  ,这里支付都写1  
	public void LYTPayPlugin(Activity activity, String payData, int lytPayType) {
		// A method, not a constructor, since it declares a void return type despite sharing the
		// class name.
		Log.e(TAG, "------------LYTPayPlugin--------- pay begin ");
		boolean isNetWork = checkNet(LYTPay.getInstance().getContext());
		Log.e(TAG, "------------LYTPayPlugin--------- pay begin 哈哈哈  isNetWork " + isNetWork);
		if (isNetWork == false) {
			Log.e(TAG, "------------LYTPayPlugin--------- pay 网络没有连接");
			GooglePay.getInstance().getListener().onPayResult(LYTPAY_CODE_ERROR, "网络错误", "", "");
			return;
		}
		Log.e(TAG, "------------LYTPayPlugin--------- pay data  " + payData + " lytPayType =  " + lytPayType);
		// payType is fixed at 1 whatever lytPayType holds, so only the first branch's log is
		// reached.
		int payType = 1;
		if (payType == 1) {
			Log.e(TAG, "------------LYTPayPlugin--------- pay 短代  ");
		} else if (payType == 2) {
			Log.e(TAG, "------------LYTPayPlugin--------- pay 微信  ");
		} else if (payType == 3) {
			Log.e(TAG, "------------LYTPayPlugin--------- pay 支付宝  ");
		}
	}

	/**
	 * Returns false only when there is no active or available network or the lookup throws. A
	 * non-WiFi connection still returns true after its toast, as does a null ConnectivityManager.
	 */
	public boolean checkNet(Context cont) {
		try {
			ConnectivityManager conn = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo netInfo = conn.getActiveNetworkInfo();
				if (netInfo == null || !netInfo.isAvailable()) {
					Log.e(TAG, "------------LYTPayPlugin--------- checkNet  networkInfo == null  ");
					Toast.makeText(cont.getApplicationContext(), "请先连接Internet！", Toast.LENGTH_SHORT).show();
					return false;
				} else {
					int netWorkType = netInfo.getType();
					if (netWorkType != ConnectivityManager.TYPE_WIFI) {
						Log.e(TAG, "------------LYTPayPlugin--------- checkNet  fei WiFi  ");
						Toast.makeText(cont.getApplicationContext(), "建议您使用WIFI以减少流量！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "------------LYTPayPlugin--------- checkNet  exception e " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Builds the dialog on first use and afterwards reuses it, showing it only if it is not
	 * already on screen.
	 */
	private void showProgressDialog() {
		Log.e(TAG, "------------LYTPayPlugin--------- showProgressDialog  begin mProgressDialog " + mProgressDialog);
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	/**
	 * The dialog instance is kept after dismissal, so a later showProgressDialog shows that same
	 * dialog again.
	 */
	public void dismissProgressDialog() {
		Log.e(TAG, "------------LYTPayPlugin--------- dismissProgressDialog  begin mProgressDialog " + mProgressDialog);
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				Log.e(TAG, "------------LYTPayPlugin--------- dismissProgressDialog 1111  begin mProgressDialog " + mProgressDialog);
				mProgressDialog.dismiss();
			}
		}

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			Log.e(TAG, "------------LYTPayPlugin--------- dismissProgressDialog 222  begin isShowing " + mProgressDialog);
			mProgressDialog.dismiss();
		}

		if (mProgressDialog != null) {
			Log.e(TAG, "------------LYTPayPlugin--------- dismissProgressDialog 333 is not null " + mProgressDialog);
			mProgressDialog.dismiss();
		}
	}

}
