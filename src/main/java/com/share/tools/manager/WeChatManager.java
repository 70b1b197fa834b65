/*
 * Runs WeChat login and image sharing through the WeChat open SDK from one shared instance.
 * loginToWeiXin or shareToWeChatImg stores the app id, secret and a callback, builds the IWXAPI
 * and sends a request. The host later passes WeChat's reply intent to wxCallback, and the SDK then
 * calls onResp. onResp reports share results to the WXResultCallBack. For login it checks the
 * returned state, swaps the code for an access token over HTTPS on a worker thread, and passes the
 * token to the WXLoginResultCallBack.
 */
package com.share.tools.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WeChatManager implements IWXAPIEventHandler {

	private Context context;

	/**
	 * Side length in pixels of the square thumbnail; width and height are both scaled to it, so a
	 * non-square image is stretched.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Created on the first getInstance call and then kept, so the keys and callbacks from the last
	 * login or share stay set.
	 */
	private static WeChatManager instance;
	private IWXAPI api;

	private String app_secret = "";
	private String app_id = "";
	/**
	 * Random state sent with the login request and checked in onResp. It is null when no login is
	 * pending or after one reply matched, so a second reply with the same state is rejected.
	 */
	private String authState;
	private static final SecureRandom STATE_RANDOM = new SecureRandom();

	private WeChatManager() {
		super();

	}

	public static WeChatManager getInstance() {

		if (instance == null) {
			instance = new WeChatManager();
		}
		return instance;
	}

	// 回调数据
	private WXResultCallBack mResultCallBack;
	/**
	 * Each login or share call replaces its callback, so onResp reports to whichever callback was
	 * registered last.
	 */
	private WXLoginResultCallBack mLoginResultCallBack;

	// 微信回调调用
	public void wxCallback(Intent intent) {

		// Exceptions from the SDK while it handles the intent are dropped, and nothing happens
		// when neither login nor share has run yet.
		try {
			if (api != null) {
				api.handleIntent(intent, this);
			}
		} catch (Exception e) {
		}
	}

	public void loginToWeiXin(Context context, String sAppId, String sAppIdSecret, WXLoginResultCallBack mloginResultCallBack) {

		this.mLoginResultCallBack = mloginResultCallBack;
		this.app_id = sAppId;
		this.app_secret = sAppIdSecret;
		api = WXAPIFactory.createWXAPI(context, sAppId, true);
		api.registerApp(sAppId);

		if (api != null && api.isWXAppInstalled()) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// 130 random bits written in base 32 give a string of at most 26 characters.
			authState = new BigInteger(130, STATE_RANDOM).toString(32);
			req.state = authState;
			api.sendReq(req);
		} else {
			// When WeChat is not installed, only this toast is shown and the login callback is
			// never called.
			Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享微信
	 * @param context
	 * @param sAppId 微信appid
	 * @param sAppIdSecret 微信AppID对应的秘钥
	 * @param path 图片路径
	 * @param mTargetScene 分享方式
	 * @param mResultCallBack 回调
	 */
	public void shareToWeChatImg(Context context, String sAppId, String sAppIdSecret, final String path, final int mTargetScene, final WXResultCallBack mResultCallBack) {

		this.mResultCallBack = mResultCallBack;
		this.context = context;
		this.app_id = sAppId;
		this.app_secret = sAppIdSecret;
		api = WXAPIFactory.createWXAPI(context, sAppId);

		if (api.isWXAppInstalled()) {
			// Decoding, scaling and compressing run on a new thread. The share result arrives
			// later through onResp, and failures here call mResultCallBack on this worker thread.
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Log.e("www", "path:" + path);
					try {
						FileInputStream fis = new FileInputStream(path);
						Bitmap bm = BitmapFactory.decodeStream(fis);
						fis.close();
						WXImageObject imgObj = new WXImageObject(bm);
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = imgObj;
						Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, THUMB_SIZE, THUMB_SIZE, true);
						bm.recycle();
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true, 100);
						// Integer division by 1024 rounds down, so 33,000 bytes counts as 32 KB
						// and passes the 32 KB limit below.
						int imageSize = msg.thumbData.length / 1024;
						Log.e("www", "imageSize:" + imageSize);
						
						// 缩略图超过32KB时逐步降低质量重新生成
						for (int i = 100; imageSize > 32 && i != 5; i = i - 5) {
							
							// Each pass tries quality i from 100 down to 10 in steps of 5, at most
							// 19 passes, and stops when i reaches 5. The file is decoded again
							// because the earlier bitmap was recycled.
							FileInputStream fis1 = new FileInputStream(path);
							Bitmap bm1 = BitmapFactory.decodeStream(fis1);
							fis1.close();
							WXImageObject imgObj1 = new WXImageObject(bm1);
							WXMediaMessage msg1 = new WXMediaMessage();
							msg1.mediaObject = imgObj1;
							Bitmap thumbBmp1 = Bitmap.createScaledBitmap(bm1, THUMB_SIZE, THUMB_SIZE, true);
							bm1.recycle();
							msg1.thumbData = Util.bmpToByteArray(thumbBmp1, true, i);
							imageSize = msg1.thumbData.length / 1024;
							Log.e("www", "循环imageSize：" + imageSize);
							// The first quality that brings the thumbnail to 32 KB or less is
							// sent, and the thread ends here.
							if (imageSize <= 32) {
								SendMessageToWX.Req req1 = new SendMessageToWX.Req();
								req1.transaction = buildTransaction("img");
								req1.message = msg1;
								req1.scene = mTargetScene;
								api.sendReq(req1);
								return;
							}
						}
						// Reached when the first thumbnail was already small enough or when no
						// quality met the limit; in both cases the quality-100 message built first
						// is sent.
						Log.e("www", "100");
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("img");
						req.message = msg;
						req.scene = mTargetScene;
						api.sendReq(req);

					} catch (Exception e) {

						Log.e("www", "error:" + e.getMessage());
						mResultCallBack.resultCallBack(false);
					}
				}

			};

			thread.start();
		}
	}

	private String buildTransaction(String img) {
		// Appends the current time in milliseconds to the type, so requests sent in different
		// milliseconds get distinct transaction ids.
		return (img != null) ? (img + System.currentTimeMillis()) : String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Returns the PNG bytes when they already fit within needSize bytes. Otherwise it recompresses
	 * as JPEG at quality 100, 90, down to 20, and returns the last attempt even if it is still too
	 * large.
	 */
	public static byte[] bitmap2Bytes(Bitmap bm,int needSize) {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
	    Log.e("www", "bitmap2Bytes："+baos.toByteArray().length);  
	    for (int i = 100; baos.toByteArray().length > needSize && i !=10; i -= 10)
	    { //循环判断如果压缩后图片是否大于某个值,如大于,继续压缩
	        baos.reset();//重置baos即清空baos
	        bm.compress(Bitmap.CompressFormat.JPEG, i, baos);//这里压缩i%，把压缩后的数据存放到baos中
	        
	    }
	    
	    return baos.toByteArray();

	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	// 分享、登录的微信回调数据
	@Override
	public void onResp(BaseResp baseResp) {

		// Share and login replies both arrive here; the reply type decides which callback hears
		// the result, with SendAuth.Resp meaning login.
		switch (baseResp.errCode) {
		/* 成功 */
		case BaseResp.ErrCode.ERR_OK:
			if (!(baseResp instanceof SendAuth.Resp)) mResultCallBack.resultCallBack(true);

			if (baseResp instanceof SendAuth.Resp) {
				SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
				if (sendResp != null) {
					// Rejects a reply whose state does not match the one sent, including when no
					// login is pending.
					if (authState == null || !authState.equals(sendResp.state)) {
						mLoginResultCallBack.resultCallBack(false, "");
						break;
					}
					authState = null;
					String code = sendResp.code;
					final String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + app_id + "&secret=" + app_secret + "&code=" + code + "&grant_type=authorization_code";
					// The token exchange is network I/O, so it runs on a worker thread and calls
					// the login callback from that thread.
					Thread thread = new Thread() {
						@Override
						public void run() {
							super.run();
							try {

								URL url = new URL(path);
								HttpURLConnection connection = (HttpURLConnection) url.openConnection();
								connection.setRequestMethod("GET");
								InputStream inputStream = connection.getInputStream();
								bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTf-8"));
								stringBuffer = new StringBuffer();
								String sread = "";
								while ((sread = bufferedReader.readLine()) != null) {
									stringBuffer.append(sread);
									stringBuffer.append("\r\n");
								}
								bufferedReader.close();
								connection.disconnect();
								// getString throws JSONException when the reply has no
								// access_token, such as an error reply, and that leads to the
								// failure branch below.
								String wxtoken = new JSONObject(stringBuffer.toString()).getString("access_token");
								mLoginResultCallBack.resultCallBack(true, wxtoken);
							} catch (MalformedURLException e) {

								e.printStackTrace();
								mLoginResultCallBack.resultCallBack(false, "");
							} catch (IOException e) {

								e.printStackTrace();
								mLoginResultCallBack.resultCallBack(false, "");
							} catch (JSONException e) {
								e.printStackTrace();
								mLoginResultCallBack.resultCallBack(false, "");
							}
						}
					};
					thread.start();

				}
			}
			break;
		/* 用户取消 */
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// Cancel and denial go to the login callback for SendAuth replies and to the share
			// callback for all other replies.
			if (baseResp instanceof SendAuth.Resp) mLoginResultCallBack.resultCallBack(false, "");
			else mResultCallBack.resultCallBack(false);
			break;
		/* 授权被拒绝 */
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (baseResp instanceof SendAuth.Resp) mLoginResultCallBack.resultCallBack(false, "");
			else mResultCallBack.resultCallBack(false);
			break;
		// Other error codes invoke no callback, so the caller is never told the outcome.
		default:

			break;
		}

	}

	/**
	 * Used by the token thread and kept as fields, so they are shared between login attempts.
	 */
	private StringBuffer stringBuffer;
	private BufferedReader bufferedReader;

	// 获取wx昵称 参数 token，openid
	// https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID
	private void getUserMesg(String wxtoken, String openid) {
		String path = "https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + wxtoken + "&openid=" + openid;
	}

	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}

	/**
	 * Logs the first attribute of each SinaWeibo, QQ and Wechat tag in the LYShareSDK.xml asset.
	 * The app_id here is a local variable, so the field set by login and share stays unchanged,
	 * and any parse or asset error is ignored.
	 */
	public void initSharekey(Context ctx) {
		XmlPullParserFactory pullFactory;
		try {
			pullFactory = XmlPullParserFactory.newInstance();

			XmlPullParser parser = pullFactory.newPullParser();
			InputStream stream = ctx.getResources().getAssets().open("LYShareSDK.xml");
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("SinaWeibo".equals(name)) {
						String mWeiboAppkey = parser.getAttributeValue(0);
						Log.e("www", "mWeiboAppkey:" + mWeiboAppkey);
					}
					if ("QQ".equals(name)) {
						String mQQAppkey = parser.getAttributeValue(0);
						Log.e("www", "mQQAppkey:" + mQQAppkey);
					}
					if ("Wechat".equals(name)) {
						String app_id = parser.getAttributeValue(0);
						Log.e("www", "Wechatappid:" + app_id);
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				case XmlPullParser.END_DOCUMENT:

					break;
				case XmlPullParser.START_DOCUMENT:

					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			stream.close();

		} catch (Exception e) {
		}

	}

}
