package com.nortador.soundrecord;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
