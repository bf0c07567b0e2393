package com.veldanix.points;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.veldanix.points";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://points-api.example";
}
