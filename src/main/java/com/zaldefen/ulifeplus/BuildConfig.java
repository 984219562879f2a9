package com.zaldefen.ulifeplus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldefen.ulife.smart.en.goscom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "goscomm";
  public static final int VERSION_CODE = 228;
  public static final String VERSION_NAME = "V4.12.05";
}
