package com.sysaro.xianmai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sysaro.xianmai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 663;
  public static final String VERSION_NAME = "6.0.63";
  public static final String baseUrl = "https://www.sysaro.com";
  public static final String mk = "1002";
  public static final boolean isLeakcanary = Boolean.parseBoolean("false");
}
