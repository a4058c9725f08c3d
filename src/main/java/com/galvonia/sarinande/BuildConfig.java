package com.galvonia.sarinande;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
