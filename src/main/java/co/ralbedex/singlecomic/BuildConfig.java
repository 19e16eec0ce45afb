package co.ralbedex.singlecomic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.ralbedex.singlecomic.zomters";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zomters";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "8.0";
}
