package me.caldedor.paraphraser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "me.caldedor.paraphraser";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.2.6";
  public static final String ApiKey = "YOUR_API_KEY";
  public static final String ApiKey2 = "YOUR_API_KEY_2";
  public static final String M_ID = "YOUR_M_ID";
}
