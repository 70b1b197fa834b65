/*
 * Defines the callback that receives a WeChat share's success flag.
 */
package com.share.tools.manager;

public interface WXResultCallBack {
	
	/**
	 * 回调接口
	 * @param isSuccess
	 */
	public void resultCallBack(Boolean isSuccess);

}
