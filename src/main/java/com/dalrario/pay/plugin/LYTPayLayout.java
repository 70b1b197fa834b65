/*
 * Hosts a payment web page in a full-screen activity and returns to the game when the page reports
 * a result or the player leaves. onCreate inflates the layout found by resource name, wires the
 * return button and starts PayTask. PayTask shows a progress dialog, then hides it and calls
 * lytWebViewPayBegin on the UI thread. That method builds the WebView, exposes
 * LYTJavaScriptInterface to page scripts as "lytalipaytojs", and loads the URL from LYTPay's pay
 * params, keeping that URL and the purchase token in static fields for lytWebViewClient to read.
 * The return button, the page's success callback and the dialog's Return choice call
 * LYTPay.queryPayOrder before closing, while the failure callback only finishes.
 */
package com.dalrario.pay.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalrario.pay.common.LYTEncryptUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

public class LYTPayLayout extends Activity{
	private WebView lytPayWebView;
	/**
	 * URL first loaded into the pay view; isPayPageOrigin compares each finished page against it
	 * to decide whether the token may be sent.
	 */
	private static String CurUrl;
	/**
	 * Held only while PayTask's dialog is up and reset to null on hide, so show and hide can each
	 * be called twice without stacking or failing.
	 */
	private ProgressDialog loadingActivity = null ;
	private static LYTPayLayout instance;
	/**
	 * Token handed to the pay page through setParams; if it is still null, String.valueOf turns it
	 * into the text "null" before quoting.
	 */
	private static String purchaseToken;
	private static String TAG = "LYTPayLayout";
	private static boolean payBtnFlag = false;
	private static int payType; 
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.e("LYTPayLayout","==============onCreate===1111");
		super.onCreate(savedInstanceState);
		int layoutID = getResources().getIdentifier("lyt_out_pay", "layout", getPackageName());
		setContentView(layoutID);
		Button back_game_btn = findViewById(getResources().getIdentifier("lyt_pay_enter_game", "id", getPackageName()));
		int layoutid = getResources().getIdentifier("lyt_aliPay_container", "id", getPackageName());
		RelativeLayout layout = findViewById(layoutid);
		// closeView already calls finish, so the activity leaves even if the web view was never
		// created.
		back_game_btn.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View arg0) {  
            	LYTPay.getInstance().queryPayOrder();
            	closeView();
				finish();
            }
       });
		 // The web view is built in onPostExecute on the UI thread, and fills the container.
		 new PayTask().execute("fff");
		
     }
	
	/**
	 * Does no background work: the dialog is shown in onPreExecute and the web view is built in
	 * onPostExecute, both on the UI thread, and doInBackground's return value is ignored.
	 */
	class PayTask extends AsyncTask<String, Void, String> {
		
		 @Override
		 protected void onPreExecute() {
		     // Show a progress dialog while the pay page is being prepared
			 showProgressDialog(LYTPayLayout.this,"Is open to pay, please later...");
		 }

		@Override
		 protected String doInBackground(String... args) {
			return "kkkk";
		 }

		@Override
		 protected void onPostExecute(String data) {
			hideProgressDialog(LYTPayLayout.this);
			lytWebViewPayBegin();
			
		 }
	}
	
	/**
	 * Builds a second configured WebView sized to the container's current pixel width and height,
	 * which are 0 before the container has been laid out; it sets no WebViewClient and loads
	 * nothing.
	 */
	public WebView  createWebView(){
		Log.e(TAG,"======LYTSGPay========lytWebViewPayBegin===begin ");
		WebView lytPayWebViewNew = new WebView(this);
		WebSettings lytWebSettings = lytPayWebViewNew.getSettings();
		lytWebSettings.setJavaScriptEnabled(true);
		lytWebSettings.setDomStorageEnabled(true);// 设置可以使用localStorage  
		lytWebSettings.setSupportZoom(true);
		lytWebSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        lytWebSettings.setUseWideViewPort(true);
        lytWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        lytWebSettings.setLoadWithOverviewMode(true);
        lytWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        lytWebSettings.supportMultipleWindows();
        lytPayWebViewNew.addJavascriptInterface(new LYTJavaScriptInterface(this), "lytalipaytojs");  
        int layoutPayId = getResources().getIdentifier("lyt_aliPay_container", "id", getPackageName());
        RelativeLayout payCenterContainer = findViewById(layoutPayId);
        RelativeLayout.LayoutParams payLayoutParams=new RelativeLayout.LayoutParams(payCenterContainer.getWidth(), payCenterContainer.getHeight());
        payLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        payLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lytPayWebViewNew.setLayoutParams(payLayoutParams);
        payCenterContainer.addView(lytPayWebViewNew);
		return lytPayWebViewNew;
	}

	/**
	 * Must run on the UI thread after setContentView, because it looks up the container view and
	 * creates a WebView.
	 */
	public void lytWebViewPayBegin(){
		Log.e(TAG, "======LYTSGPay========lytWebViewPayBegin===begin ");
		lytPayWebView = new WebView(this);
		WebSettings lytWebSettings = lytPayWebView.getSettings();
		lytWebSettings.setJavaScriptEnabled(true);
		lytWebSettings.setDomStorageEnabled(true);// 设置可以使用localStorage
		lytWebSettings.setSupportZoom(true);
		lytWebSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
		lytWebSettings.setUseWideViewPort(true);
		lytWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		lytWebSettings.setLoadWithOverviewMode(true);
		// Unlike createWebView, this view also allows file access.
		lytWebSettings.setAllowFileAccess(true);
		lytWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		lytWebSettings.supportMultipleWindows();
		lytPayWebView.addJavascriptInterface(new LYTJavaScriptInterface(this),"lytalipaytojs");
		int layoutPayId = getResources().getIdentifier("lyt_aliPay_container","id", getPackageName());
		RelativeLayout payCenterContainer = findViewById(layoutPayId);
		// It fills the container, whether or not the container has been laid out yet.
		RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		payLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		payLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lytPayWebView.setLayoutParams(payLayoutParams);
		payCenterContainer.addView(lytPayWebView);
		LYTPayParams lytPayParams = LYTPay.getInstance().getPayParams();
		String webViewStr = lytPayParams.getLytPayWebViewUrl();
		purchaseToken = lytPayParams.getPurchaseToken();
		Log.e(TAG, "-------------------- purchaseToken : " + purchaseToken);
		 // Set before loadUrl so onPageFinished for the first page can already compare against it.
		 CurUrl = webViewStr;
		// Attached before loading so the first page's navigation and finish events go through the
		// client.
		lytPayWebView.setWebViewClient(new lytWebViewClient());
		lytPayWebView.loadUrl(webViewStr);
		Log.e(TAG, "--------------------url:hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh webViewStr : "+ webViewStr);

	}
	
    /**
     * Converts dp to pixels with the display density of LYTPay's context, e.g. 10 dp at density
     * 2.75 gives Math.round(27.5) = 28.
     */
    private int toPixelUnits(int dipUnit) {
        float density = LYTPay.getInstance().getContext().getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }
    
    /**
     * JavaScript bridge calls arrive off the UI thread while WebView methods must run on it, so
     * clearView is posted to the view's queue instead of called directly.
     */
    public void closeView(){
    	if(lytPayWebView != null){
    		lytPayWebView.post(new Runnable(){
    			@Override
    			public void run(){
    				lytPayWebView.clearView();
    			}
    		});
    	}
    	finish();
    }
    
    /**
     * Creates and shows a non-cancelable indeterminate dialog only when none is held, so a second
     * call while one is showing does nothing.
     */
    private void showProgressDialog(Activity context,String title) {
		if (loadingActivity == null) {
			loadingActivity = new ProgressDialog(context);
			loadingActivity.setIndeterminate(true);
			loadingActivity.setCancelable(false);
			loadingActivity.setMessage(title);
			loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
			loadingActivity.show();
		}
	}

	/**
	 * Dismisses and drops the held dialog so the next show builds a fresh one; does nothing when
	 * none is held.
	 */
	private void hideProgressDialog(Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			loadingActivity = null;
		}

	}

    class LYTJavaScriptInterface {  
    	private Context mContext;  
        public LYTJavaScriptInterface(Context c) {  
            mContext = c;  
        }  
        
        public void showToast(String toast) {  
           Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();  
        }  
      
       /**
        * Runs on the WebView's bridge thread, which is why closeView posts its WebView work.
        */
       @JavascriptInterface  
        public void LYTCallPaySuccess() {  	
          LYTPay.getInstance().queryPayOrder();
    	  closeView();
  		  finish();
     }
       
       @JavascriptInterface  
       public void LYTCallPayFailed(){
    		  finish();
       } 
       
  }  
    
    
   /**
    * Starts an activity of the same class as LYTPay's context and finishes this one; if the lookup
    * or the start throws, the exception is only printed and this activity stays open.
    */
   private void startGameActivity(){
	   try{
		   Class.forName("{LYTPay}");
		   Intent intent = new Intent(this, LYTPay.getInstance().getContext().getClass());
		   startActivity(intent);
		   finish();
	   }catch(Exception e){
		   e.printStackTrace();
	   }
   } 
   
   /**
    * Volume and Home keys are consumed, and Back steps back in the page history or asks before
    * leaving, so Back never closes the activity directly; other keys get the default handling.
    */
   @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "LYTPayLayout---onKeyDown");
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		case KeyEvent.KEYCODE_HOME:
			return true;
		case KeyEvent.KEYCODE_BACK:
			webViewGoBack();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
   
   /**
    * Requires lytPayWebView to exist, which it does only after PayTask's onPostExecute has run.
    * When there is no history left, Continue just dismisses the dialog and Return queries the
    * order and closes.
    */
   public void webViewGoBack(){
	   Log.e(TAG,"------------onCreate--------- back_game_btn begin  ");
		if(lytPayWebView.canGoBack()){
			lytPayWebView.goBack();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Continue to pay？");
			builder.setMessage("Does it interrupt payment to return to the game?");
			builder.setCancelable(true);
			builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			});
			builder.setNeutralButton("Return", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					LYTPay.getInstance().queryPayOrder();
					closeView();
					finish();
				}
			});
		
			builder.show();
		}
	}
	
	/**
	 * Returns null when the JSON does not parse or a required key is absent, because the exception
	 * is caught and sData stays unset.
	 */
	private String getWebViewPayStr(LYTPayParams lytPayParams){
		String payData = lytPayParams.getJsonString();
		String sData = null;
		try {
			JSONObject payJson = new JSONObject(payData);
			Log.e(TAG,"======LYTAiBeiPay========onCreate===1111 payJson:  "+lytPayParams);
			String gameId = payJson.getString("appId");
			String merchant = payJson.getString("merchant");
			String commodity_id = payJson.getString("productId");
			String price = payJson.getString("price");
			String cp_order = payJson.getString("orderId");
			String account_id = payJson.getString("accountId");
			String server_id = payJson.getString("serverId");
			String other = payJson.getString("other");
			StringBuilder sb = new StringBuilder();
			String k,ky,ks[] = new String[8];
			int i = 0;
			Iterator<String> keyItors1 = payJson.keys();
			while(keyItors1.hasNext()){
				k = keyItors1.next();
				ks[i] = k;
				i++;
			}
			// Sign over the values in sorted key order, joined by '#'
			Arrays.sort(ks);
			int n = ks.length;
			String value = null;
			for(int j=0; j<n; j++){
				ky = ks[j];
				value = payJson.getString(ky);
				sb.append(value).append("#");
			}
			String sign = LYTEncryptUtils.md5(sb.toString()).toLowerCase();
			Log.e(TAG,"========LYTAiBeiPay======onCreate===1111 sign:  "+sign);
			// The query uses the parameter names the page expects, which differ from the JSON
			// keys; for example appId is sent as game_id and orderId as cp_order.
			sData = "game_id="+gameId+"&merchant="+merchant+"&commodity_id="+commodity_id+"&price="+price+"&cp_order="+cp_order+"&accountd_id="+account_id+"&server_id="+server_id+"&other="+other+"&sign="+sign;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sData;
	}
    
	class lytWebViewClient extends WebViewClient {  
		@Override  
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.e(TAG,"--------WebViewClient------------onPageStarted  view: "+view+" url :" + url +" favicon :"+favicon );
			super.onPageStarted(view, url, favicon);
		}  
		
		/**
		 * Returns true in every branch, so the WebView never navigates by itself: alipay-scheme
		 * links go to an external app, http and https links are loaded into the same view by hand,
		 * and other schemes are dropped with only a log.
		 */
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Activity context = LYTPayLayout.this;
            Log.e(TAG,"---------WebViewClient-----------shouldOverrideUrlLoading  22222222222 url "+url);
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {//跳转到支付宝app
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//跳转到支付宝
                } catch (Exception e1) {
                    new AlertDialog.Builder(context)
                            .setMessage("Do not detect the alipay client, please install and retry。")
                            .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("Cancel", null).show();
                }
            } else if (url.startsWith("http") || url.startsWith("https")) {
            	view.loadUrl(url);
            	Log.e(TAG,"----------WebViewClient----------shouldOverrideUrlLoading  44444444444 ");
            }else{
            	Log.e(TAG,"----------WebViewClient----------shouldOverrideUrlLoading  3333333 ");
            }
            return true;
        }
		
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e(TAG,"----------WebViewClient----------onPageFinished  111111 view ："+view +" url :"+ url);
			if (isPayPageOrigin(url)) {
				String call_js = "javascript:setParams(" + JSONObject.quote(String.valueOf(purchaseToken)) + ")";
				Log.e(TAG,"------------LYTSGPay----onPageFinished----- call_js : "+call_js );
				lytPayWebView.loadUrl(call_js);
			}
			// The cookie is decoded only to log its length; nothing else reads it.
			CookieManager cookieManager = CookieManager.getInstance();
			String CookieStr = cookieManager.getCookie(url);
			
			if (CookieStr != null) {
				try {
					Log.e(TAG,"-----转码后 length "+URLDecoder.decode(CookieStr, "utf-8").length());
				}catch (UnsupportedEncodingException e2) {							
					e2.printStackTrace();
				}
			}
			
			super.onPageFinished(view, url);
		} 
		private boolean isPayPageOrigin(String url) {
			if (url == null || CurUrl == null) {
				return false;
			}
			Uri page = Uri.parse(url);
			Uri pay = Uri.parse(CurUrl);
			return page.getScheme() != null && page.getScheme().equalsIgnoreCase(pay.getScheme())
					&& page.getHost() != null && page.getHost().equalsIgnoreCase(pay.getHost())
					&& page.getPort() == pay.getPort();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
			Log.e(TAG,"----------WebViewClient----------onReceivedSslError  gggg view ："+view +" handler :"+ handler +" error: "+error);
			handler.cancel(); 
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			Log.e(TAG,"----------WebViewClient----------onLoadResource  gggg view ："+view +" url :"+ url);
 
			// A resource URL containing that fixed address stops the page load and is handed to an
			// external viewer instead.
			if( url.indexOf("http://www.example.com") != -1 ){  
				if( view != null ){   
					view.stopLoading();  
					view.getContext().startActivity( new Intent(Intent.ACTION_VIEW,Uri.parse(url)));  
				}  
			}  
			super.onLoadResource(view, url);
		}
		
		/**
		 * Returning true makes the WebView hand every key event to the host, so keys reach the
		 * activity's onKeyDown.
		 */
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			Log.e(TAG,"----------WebViewClient----------shouldOverrideKeyEvent  111111 view ："+view );
			return true;
		}	
		
		@Override
		public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
			Log.e(TAG,"----------WebViewClient----------onUnhandledKeyEvent  111111 view ："+view );
			
		}
	}  

}
