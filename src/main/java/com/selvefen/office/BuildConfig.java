package com.selvefen.office;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.selvefen.office";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.1";
}
