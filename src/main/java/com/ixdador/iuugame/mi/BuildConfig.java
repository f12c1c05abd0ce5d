package com.ixdador.iuugame.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
