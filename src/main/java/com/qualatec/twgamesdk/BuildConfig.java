package com.qualatec.twgamesdk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
