package com.lorderen.app.zjsj.staff;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorderen.app.zjsj.staff";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "spaceDefault";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.9";
  public static final String ENV_TYPE = "default";
}
