package com.britedor.name.and.adress;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
