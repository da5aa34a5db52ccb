package com.jaeger.sanguo.google;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaeger.sanguo.googleTai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "th";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.0.3";
}
