package com.valvizo.pvz2cthdsx;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
