package com.amazon.widgets;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.amazon.widgets";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mike";
  public static final int VERSION_CODE = 158510;
  public static final String VERSION_NAME = "1.0.200089.0-mike_158510";
}
