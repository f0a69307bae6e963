package com.cydevan.fusion.jni;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
