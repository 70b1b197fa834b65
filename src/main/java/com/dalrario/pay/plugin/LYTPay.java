/*
 * Runs a payment flow through a lazily created shared instance that holds the current Activity,
 * the pay parameters and the progress dialog. LYTSGPay reads the Google client. When the network
 * is up, it runs GetPayTypeTask, which either opens LYTPayLayout or falls back to GooglePay.pay.
 * CPQueryPayOrder fills the parameters from LYTConfigPlugin and calls queryPayOrder. That method
 * queries the first stored pay id through QueryPayTask, reports each result to the Google pay
 * listener and then starts again on the stored list. The static payParams, curPayId and
 * payIdQueryNum are shared by every path, and a context must be set before either task runs,
 * because both tasks show their dialogs on getContext().
 */
package com.dalrario.pay.plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.pay.ClientInfo;
import com.google.pay.GooglePay;
import com.dalvodor.googleconfig.LYTConfigPlugin;
import com.dalrario.pay.common.LYTSDKTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LYTPay extends Activity{
	private static final String TAG = "LYTPAY";
	private Activity context;
	
	/**
	 * Non-null only while a dialog is showing, so a second show call is ignored until
	 * hideProgressDialog clears it.
	 */
	private ProgressDialog loadingActivity = null;
	private LYTPayParams lytPayParams;
	/**
	 * Created on the first getInstance call; the private constructor leaves getInstance as the way
	 * in.
	 */
	private static LYTPay instance = null;
	private List<LYTListener> lytListeners = new ArrayList<LYTListener>();
	private static String payParams;
	private static String curPayId;
	/**
	 * Counts the noResponse retries of the order being queried. It is reset to 0 when a query of
	 * the first stored order starts and when the retry limit is reached.
	 */
	private static int payIdQueryNum = 0;
	private ClientInfo clientInfo;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Log.e("LYTPay", "==============onCreate===1111");
        super.onCreate(savedInstanceState);
	}
	
	private LYTPay() {
	}

	public static LYTPay getInstance() {
		if (instance == null) {
			instance = new LYTPay();
		}
		return instance;
	}

	/**
	 * @param activity 当前游戏的Activity
	 * @param AppID 乐游堂的AppID
	 * @param AppKey 乐游堂的AppKey
	 */
	public void LYTInit(Activity activity, String AppID, String AppKey) {
		// Stores the activity as the context for later dialogs, tasks and the LYTPayLayout launch.
		context = activity;
	}

	/**
	 * @param activity 当前游戏的Activity
	 * @param params 支付参数
	 */
	public void LYTSGPay(final Activity activity, LYTPayParams params) {

		// Fetched before branching, because both the offline path and every fallback in
		// GetPayTypeTask pass clientInfo to GooglePay.pay.
		clientInfo = GooglePay.getInstance().getGoogleClient();

		Log.e(TAG, "------------LYTPAY--------- LYTSGPay  clientInfo "+ clientInfo);
		Log.e(TAG, "------------LYTPAY--------- LYTSGPay  clientInfo.account "+ clientInfo.accountId);
		Log.e(TAG, "------------LYTPAY--------- LYTSGPay  clientInfo.partner "+ clientInfo.partner);
		
		context = activity;
		// The JSON string is kept in the static payParams and becomes the argument of
		// GetPayTypeTask.
		payParams = params.getJsonString();
		lytPayParams = params;
		lytPayParams.setJsonString(payParams);
		
		// This sets the shared instance's context as well, so getContext on the singleton returns
		// this activity even if LYTSGPay was called on another object.
		getInstance().setContext(context);
		// When offline, the pay-type query is skipped and Google Pay is started directly.
		if (LYTSDKTools.isNetworkAvailable(activity)) {
			Log.e(TAG, "------------LYTPAY--------- LYTSGPay  网络良好 开启");
			new GetPayTypeTask().execute(payParams);
			
		} else {
			Log.e(TAG, "------------LYTPAY--------- LYTSGPay   ");
			GooglePay.getInstance().pay(getContext(),clientInfo, true);
		}
	}
	

	  /**
	   * 主动查询订单状态 
	   * @param activity 当前游戏的activity
	   * @param params 支付参数 
	   */
	public void CPQueryPayOrder(final Activity activity, LYTPayParams params){
	
		Log.e(TAG, "------------LYTPAY--------- CPQueryPayOrder  主动查询订单状态 params "+ params);
		
		setContext(activity);
		context = activity;
		lytPayParams = params;
		
		//从配置读取参数
		LYTConfigPlugin.getInstance().setConfigContext(activity);
		lytPayParams.setAppId(LYTConfigPlugin.getInstance().LYTGetAppId());
		lytPayParams.setAppKey(LYTConfigPlugin.getInstance().LYTGetAppKey());
		lytPayParams.setQueryUrl(LYTConfigPlugin.getInstance().LYTGetUrl());
		lytPayParams.setPartner(LYTConfigPlugin.getInstance().LYTGetPromotion());
		lytPayParams.setLytPromotion(LYTConfigPlugin.getInstance().LYTGetPromotion());
		lytPayParams.setLytPartnerId(LYTConfigPlugin.getInstance().LYTGetPartnerId());
		lytPayParams.setLytLoginType(LYTConfigPlugin.getInstance().LYTGetLoginType());
		lytPayParams.setJsonString(params.getJsonString());
		payParams = params.getJsonString();
		// The query starts from the ids stored in LYTSGLocalData, not from the order in params.
		queryPayOrder();
	} 
	
	public LYTPayParams getPayParams(){
		return lytPayParams;
	}
	
	public void setCurrentPayId(String payId){
		curPayId = payId;
	}
	
	public String getCurrentPayId(){
		return curPayId;
	}
	
	/**
	 * The Intent carries no extras.
	 */
	public void showPayListLayout(String  data){
		Intent lytIntent = new Intent(getContext(), LYTPayLayout.class);
		getContext().startActivity(lytIntent);	
	}
	
	/**
	 * Asks LYTVerify for the pay type off the main thread and then picks the payment path on the
	 * main thread.
	 */
	class GetPayTypeTask extends AsyncTask<String, Void, LYTPayParams> {
		@Override
		protected void onPreExecute() {
			showProgressDialog(getContext(), "The payment is being requested, please...");
		}

		@Override
		protected LYTPayParams doInBackground(String... params) {
			String payOrderParams = params[0];
			// Reads the lytPayParams field, so that field must be set before execute, as LYTSGPay
			// does.
			return LYTVerify.getPayType(payOrderParams, lytPayParams);
		}

		@Override
		protected void onPostExecute(LYTPayParams data) {
			hideProgressDialog(getContext());
			Log.e(TAG, "------------LYTPAY---------   onPostExecute data : " + data);
			// For example, lytSupType "1" opens the pay list, while "0", an empty value, a missing
			// key or a null result all start Google Pay.
			if (data == null) {
				GooglePay.getInstance().pay(getContext(),clientInfo, true);
			} else {
				try {
					JSONObject payParmsJson=new JSONObject(data.getJsonString());
					if(null != payParmsJson && payParmsJson.has("lytSupType")){
						String isSupType = payParmsJson.getString("lytSupType");	
						if(null == isSupType || isSupType.isEmpty() || !isSupType.equals("1")){
							GooglePay.getInstance().pay(getContext(),clientInfo, true);
						}else{
							Log.e(TAG, "------------LYTPAY--pay_begin-------   onPostExecute payParams : " + payParams);
							showPayListLayout(data.toString());
							// The order id is kept in memory and saved through LYTSGLocalData.
							curPayId = lytPayParams.getOrderID();
							LYTSGLocalData.getInstance().saveCurrentPayId(curPayId);
				        }
					}else{
						GooglePay.getInstance().pay(getContext(),clientInfo, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}
	
	/**
	 * Expects stored JSON shaped like {"idList":[...]}. Only index 0 is queried, and the retry
	 * counter is reset for it. A null value, a missing key or an empty list starts nothing.
	 */
	public void queryPayOrder(){
		try {
			String payData = LYTSGLocalData.getInstance().getPayID();
			Log.e(TAG, "------------queryPayOrder--------- payData " + payData);
			if (payData != null) {
				JSONObject payIdJsonData = new JSONObject(payData);
				if (payIdJsonData.has("idList")) {
					JSONArray jsonArray = payIdJsonData.getJSONArray("idList");
					if (jsonArray.length() != 0) {
						curPayId = jsonArray.getString(0);
						payIdQueryNum = 0;
						Log.e(TAG, "------------queryPayOrder---第一个订单------ curPayId " + curPayId);
						new QueryPayTask().execute(jsonArray.getString(0));
						
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Queries one pay id, reports the outcome to the Google pay listener and either retries the
	 * same id or returns to queryPayOrder.
	 */
	class QueryPayTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			showProgressDialog(getContext(), "The payment results are being queried, please later...");
		}

		@Override
		protected String doInBackground(String... params) {
			String payid = params[0];
			return LYTVerify.queryPayOrder(payid, lytPayParams);
		}

		@Override
		protected void onPostExecute(String data) {
			Log.e(TAG, "------------LYTPAY---------   onPostExecute data : " + data);
			hideProgressDialog(getContext());
			try {
				if (data == null) {
					// A null reply is reported as failure with code -100, and the stored id is not
					// reset.
					Toast.makeText(context,"query result : pay failed", Toast.LENGTH_LONG).show();
					GooglePay.getInstance().getGooglePayListener().onPayResult(-100, "pay failed ", "", "");
				} else {
					JSONObject json = new JSONObject(data);
					// A reply without payStatus or payId throws here, so the catch below prints
					// the error and no callback runs.
					String payStatus = json.getString("payStatus");
					String payId = json.getString("payId");
					if (payStatus.equals("success")) {
					    String cpOrderId = json.getString("cpOrderId");
					    String lytProId = json.getString("productId");
						LYTSGLocalData.getInstance().resetCurrentPayId(payId);
						// Success is the only branch that passes code 0 together with the product
						// id and the CP order id.
						GooglePay.getInstance().getGooglePayListener().onPayResult(0, "pay success ", lytProId, cpOrderId);
						// Each final outcome clears the id and then calls queryPayOrder to start
						// on whatever id is now first in the stored list.
						queryPayOrder();
					} else if (payStatus.equals("failed")) {
						LYTSGLocalData.getInstance().resetCurrentPayId(payId);
						GooglePay.getInstance().getGooglePayListener().onPayResult(-100, "pay failed ", "", "");
						queryPayOrder();
					} else if (payStatus.equals("noResponse")) {
						// 无响应时重试查询，超过次数后按失败处理
						if (payIdQueryNum >= 2) {
							payIdQueryNum = 0;
							LYTSGLocalData.getInstance().resetCurrentPayId(payId);
							GooglePay.getInstance().getGooglePayListener().onPayResult(-100, "pay failed，please query order try ", "", "");
							queryPayOrder();
						} else {
							payIdQueryNum++;
							new QueryPayTask().execute(payId);
						}
					} else if (payStatus.equals("orderReplay")) {
						LYTSGLocalData.getInstance().resetCurrentPayId(payId);
						GooglePay.getInstance().getGooglePayListener().onPayResult(-100, "pay failed，order Invalid ", "", "");
						queryPayOrder();
					} else {
						LYTSGLocalData.getInstance().resetCurrentPayId(payId);
						GooglePay.getInstance().getGooglePayListener().onPayResult(-100, "pay failed，order Invalid ", "", "");	
						queryPayOrder();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The dialog is indeterminate and not cancelable, so it stays up until hideProgressDialog
	 * dismisses it.
	 */
	private void showProgressDialog(Activity activity, String msg) {
		if (loadingActivity == null) {
			loadingActivity = new ProgressDialog(activity);
			loadingActivity.setIndeterminate(true);
			loadingActivity.setCancelable(false);
			loadingActivity.setMessage(msg);
			loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {

				}
			});
			loadingActivity.show();
		}
	}
	
	private void hideProgressDialog(Activity activity) {
		if (loadingActivity != null) {
			Log.d(TAG, "---------LYTPAY---ProgressDialog----dismiss");
			loadingActivity.dismiss();
			// Clearing the field lets the next showProgressDialog call build a new dialog with its
			// own message.
			loadingActivity = null;
		}
	}
	

	public void setContext(Activity activity) {
		Log.d(TAG, "----------------  setContext.");
		context = activity;
	}

	/**
	 * Returns whichever activity was set last, or null if none has been set yet.
	 */
	public Activity getContext() {
		Log.d(TAG, "----------------  getContext.");
		return context;
	}
}
