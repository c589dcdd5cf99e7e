package com.garsazo.puzzle2.gamestick.premium;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
