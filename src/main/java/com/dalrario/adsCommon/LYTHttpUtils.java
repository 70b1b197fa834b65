package com.dalrario.adsCommon;

/** The ads plugin's name for the SDK's HTTP helpers. */
public class LYTHttpUtils extends com.dalrario.pay.common.LYTHttpUtils {
}
