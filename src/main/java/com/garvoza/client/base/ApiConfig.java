package com.garvoza.client.base;

/**
 * The API settings the app sets at launch and every request reads.
 */
public class ApiConfig {
    public static String token;
    public static String secret;
    public static String appKey;
    public static String baseUrl;
    public static String partnerId;
    public static String channel;
    public static String deviceId;
    public static String companyCode;
    public static String imageHost;
    public static int platform;
}
