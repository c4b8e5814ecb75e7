package com.cytato;

/**
 * Generated build configuration.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.alacrity.minetomyanmar";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "2.8";
    public static final int VERSION_CODE = 10;
}
