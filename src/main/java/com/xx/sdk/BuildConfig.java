package com.xx.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xx.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ui_maoxianMdid1013";
  public static final String FLAVOR_env = "ui_maoxian";
  public static final String FLAVOR_NAME = "maoxian";
  public static final String FLAVOR_dev = "mdid1013";
  public static final int VERSION_CODE = 353;
  public static final String VERSION_NAME = "3.5.3";
}
