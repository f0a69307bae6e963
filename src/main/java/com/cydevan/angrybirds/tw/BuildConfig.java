package com.cydevan.angrybirds.tw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
