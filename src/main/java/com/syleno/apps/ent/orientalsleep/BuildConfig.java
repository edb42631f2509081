package com.syleno.apps.ent.orientalsleep;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
