/*
 * Defines the callback that receives a WeChat login result and token.
 */
package com.share.tools.manager;

public interface WXLoginResultCallBack {
	
	/**
	 * 回调接口
	 * @param isSuccess
	 * @param sToken
	 */
	public void resultCallBack(Boolean isSuccess,String sToken);

}
