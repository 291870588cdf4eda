package com.priveno.xpttlib.module;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.priveno.xpttlib.module";
  @Deprecated
  public static final String APPLICATION_ID = "com.priveno.xpttlib.module";
  public static final String FLAVOR = "postgreDijitalsahaProd";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: postgreDijitalsahaProd
  public static final int PTT_TRAFFIC_CLASS = 0xB8;
  public static final boolean PTT_SOCKET_IS_SECURE = true;
  public static final int MEDIA_TRAFFIC_CLASS = 0xB8;
  public static final boolean MEDIA_SOCKET_IS_SECURE = true;
  public static final String ApiUrl = "https://client.operator.example/";
  public static final String AppName = "Dijitalsaha";
  public static final String CertificatePinFingerPrint = "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=";
  public static final String CertificatePinHost = "*.operator.example";
  public static final int LOG_LEVEL = 10;
  public static final String MAIN_ACTIVITY = ".MainActivity";
  public static final String SHARED_PREFERENCES_KEY = "turk_telekom_dijitalsaha";
  public static final int THREAD_DEFAULT_LEVEL = -16;
  public static final String LOG_TAG = "xpttradio";
  public static final String HTTP_BASE_URL = "http://203.0.113.10/service/?d=dev&oper=trcell";
  public static final String HTTP_LOG_LEVEL = "BODY";
  public static final String HTTP_DUMMY_REQ_URL = "http://203.0.113.10/check_internet.php";
  public static final String ACRA_URL = "http://203.0.113.10/service/err.php";
  public static final String BUILD_TYPE = "release";
  public static final String PLATFORM = "rpi3";
}
