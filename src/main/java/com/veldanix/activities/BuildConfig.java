package com.veldanix.activities;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.veldanix.activities";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.vendor.example";
}
