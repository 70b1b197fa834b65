/*
 * Callback receiving an integer result code and a message describing it.
 */
package com.dalrario.adsCommon;

public interface LYTListener {

    void onLYTListener(int result,String message);

}
