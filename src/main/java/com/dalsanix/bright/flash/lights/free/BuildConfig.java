package com.dalsanix.bright.flash.lights.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
