/*
 * Integer result codes 0 to 25, one per outcome of network, init, payment, login, logout and ad
 * events. The values are consecutive and all distinct, so each value names exactly one outcome.
 */
package com.dalrario.pay.plugin;

public class LYTCode {
	public static final int CODE_NO_NETWORK = 0;//没有网络
	public static final int CODE_INIT_SUCCESS = 1;//初始化成功
	public static final int CODE_INIT_FAIL = 2;//初始化失败
	public static final int CODE_UNINIT = 3;//没有初始化
	public static final int CODE_PAY_SUCCESS = 4;//支付成功
	public static final int CODE_PAY_FAIL = 5;//支付失败
	public static final int CODE_PARAM_ERROR = 6;//参数错误
	public static final int CODE_PARAM_NOT_COMPLETE = 7;//参数不完整
	public static final int CODE_LOGIN_SUCCESS = 8;//登录成功
	public static final int CODE_LOGIN_FAIL = 9;//登录失败
	public static final int CODE_LOGIN_TIMEOUT = 10;//登录超时
	public static final int CODE_UNLOGIN = 11;//没有登录
	public static final int CODE_LOGOUT_SUCCESS = 12;//登出成功
	public static final int CODE_LOGOUT_FAIL = 13;//登出失败
	/**
	 * Codes 14 to 25 form one contiguous block for ad events, placed after the account and payment
	 * codes 0 to 13.
	 */
	public static final int CODE_ADS_SEND_SUCCESS = 14;//Ads-发送成功
	public static final int CODE_ADS_LOADED = 15;// Ads-加载成功
	public static final int CODE_ADS_BEGIN_PLAY = 16;// Ads-开始播放
	public static final int CODE_ADS_PLAY_OVER = 17;// Ads-播放完毕
	public static final int CODE_ADS_CLOSE = 18;// Ads-关闭广告
	public static final int CODE_ADS_LOAD_FAIL = 19;// Ads-加载失败
	public static final int CODE_ADS_CLICKED = 20;// Ads-点击广告
	public static final int CODE_ADS_SHOW_SUCCESS = 21;// //奖励广告播放完成，向CP发放奖励,发放奖励可能会失败，也可能会延时
	
	public static final int CODE_ADS_VIDEO_REAWARD = 22;// //奖励视频播放完成后，发放回调信息
	public static final int CODE_ADS_VIDEO_LOAD_TIMEOUT = 23;// //广告加载超时
	public static final int CODE_ADS_LEFT_APP= 24;//打开了外链，停留在应用后台
	/**
	 * 25 is the highest value in use here, so a new code must take a value that no constant above
	 * already uses.
	 */
	public static final int CODE_ADS_SEND_FAILED= 25;//发送 调用广告接口失败
}
