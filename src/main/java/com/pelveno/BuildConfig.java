package com.pelveno;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.novelreader.apni.ungli.by.nimra.ahmed.urdu.novel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.0.0.1";
  // Fields from build type: release
  public static final String BUILD_VARIANT = "release";
}
