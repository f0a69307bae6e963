package com.cydevan.angrybirds.op;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
