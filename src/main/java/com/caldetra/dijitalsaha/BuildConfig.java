package com.caldetra.dijitalsaha;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tr.com.caldetra.dijitalsaha";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "postgreDijitalsahaProd";

  public static final int VERSION_CODE = 4;

  public static final String VERSION_NAME = "1.0.0";

    public static final String MsgApiUrl = "msg-fieldapp.example";

    public static final boolean MSG_SDK_HTTP_USE_SSL = true;
    public static final boolean MSG_SDK_WS_USE_SSL = true;

    public static final String ApiUrl = "https://client-fieldapp.example/";

    public static final Boolean isSingleBaskonus = false;

    public static final boolean ROOT_CHECK_ENABLED = true;

    public static final Boolean isIncludingDijitalsaha = true;

    public static final String AppName = "Dijitalsaha";
}
