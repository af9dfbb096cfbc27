package com.telvifen.parent.common;

/**
 * The two requests that NetworkStateReceiver sends again once the network is back; the same
 * services as ServiceConfig's.
 */
public class ApiConstants {

    public static String sendMessageUrl = ServiceConfig.sendMessageUrl;
    public static String sendMessageParams = ServiceConfig.sendMessageParams;
    public static String sendAdmissionRequestOfflineUrl = ServiceConfig.sendAdmissionRequestUrl;
    public static String sendAdmissionRequestOfflineParams = ServiceConfig.sendAdmissionRequestParams;
}
