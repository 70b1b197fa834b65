package com.dalrario.pay.plugin;

/**
 * 
 * LYT监听器
 */

public interface LYTListener {
	/**
	 * 结果回调
	 * 
	 * @param code
	 *              结果码
	 * @param msg
	 *              回调数据
	 */
	void onLYTListener(int code, String msg);

}
