/*
 * Two public, static, non-final strings, readable and reassignable from any class.
 */
package com.rf.cal;

public class Constant {
    public static String bannerId= "ca-app-pub-0000000000000000~0000000000";
    public static String interstitialId ="ca-app-pub-0000000000000000~0000000000";
}
