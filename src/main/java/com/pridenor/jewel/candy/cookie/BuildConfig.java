package com.pridenor.jewel.candy.cookie;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pridenor.jewel.candy.cookie";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 893;
  public static final String VERSION_NAME = "8.9.3";
}
