package com.alralio.french4kids;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
