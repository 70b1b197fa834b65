/*
 * Distinct integer result codes, numbered 0 to 27 in a row, that the ad classes pass with a
 * message to LYTSGPlugin's onLYTListener to report network, setup, payment, login and ad outcomes.
 */
package com.dalrario.adsCommon;

public class LYTCode {

    public static final int CODE_NO_NETWORK = 0;
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_INIT_FAIL = 2;
    public static final int CODE_UNINIT = 3;
    public static final int CODE_PAY_SUCCESS = 4;
    public static final int CODE_PAY_FAIL = 5;
    public static final int CODE_PARAM_ERROR = 6;
    public static final int CODE_PARAM_NOT_COMPLETE = 7;
    public static final int CODE_LOGIN_SUCCESS = 8;
    public static final int CODE_LOGIN_FAIL = 9;
    public static final int CODE_LOGIN_TIMEOUT = 10;
    public static final int CODE_UNLOGIN = 11;
    public static final int CODE_LOGOUT_SUCCESS = 12;
    public static final int CODE_LOGOUT_FAIL = 13;
    /**
     * Codes from here on describe ad events; when a closed ad counts as finished, the ad classes
     * send CODE_ADS_CLOSE followed at once by CODE_ADS_PLAY_OVER.
     */
    public static final int CODE_ADS_SEND_SUCCESS = 14;
    public static final int CODE_ADS_LOADED = 15;
    public static final int CODE_ADS_BEGIN_PLAY = 16;
    public static final int CODE_ADS_PLAY_OVER = 17;
    public static final int CODE_ADS_CLOSE = 18;
    public static final int CODE_ADS_LOAD_FAIL = 19;
    public static final int CODE_ADS_CLICKED = 20;
    public static final int CODE_ADS_SHOW_SUCCESS = 21;
    public static final int CODE_ADS_VIDEO_REAWARD = 22;
    /**
     * Sent instead of CODE_ADS_LOAD_FAIL when LYTADSAM's createTimer countdown finishes in its
     * video branch without a loaded video.
     */
    public static final int CODE_ADS_VIDEO_LOAD_TIMEOUT = 23;
    public static final int CODE_ADS_LEFT_APP = 24;
    public static final int CODE_ADS_SEND_FAILED = 25;
    public static final int CODE_ADS_VIDEO_SKIPPED = 26;
    public static final int CODE_ADS_STATUS_CLOSE = 27;

}
