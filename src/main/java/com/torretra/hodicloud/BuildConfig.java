package com.torretra.hodicloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torretra.hodicloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2004080;
  public static final String VERSION_NAME = "4.6";
  public static final String SERVER_IP = "https://www.meter-cloud.example";
  public static final String DOWNLOAD_URL = "http://www.meter-cloud.example";
  public static final String SERVER_PORT = ":6401";
  public static final String SERVER_ALIPAY_REQUEST = "http://www.meter-cloud.example:6312";//支付宝请求接口
  public static final String MQ_IP = "http://203.0.113.10";
  public static final String MONGO_IP = "http://if.meter-cloud.example:6401";
  public static final boolean IS_FLAG = false;
  public static final boolean CHECK_UPDATE = true;
  public static final boolean SSL_ENABLE = true;
  public static final String WECHATPAY_NOTICE_IP = "www.meter-cloud.example";
}
