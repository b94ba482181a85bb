package com.iobrewardz;

/**
 * Build constants, written by hand because the Maven build has no Android Gradle plugin to
 * generate them.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.iobrewardz";
}
