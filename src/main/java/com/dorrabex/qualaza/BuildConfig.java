package com.dorrabex.qualaza;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lamborghini.qualaza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 411;
  public static final String VERSION_NAME = "5.0.2";
}
