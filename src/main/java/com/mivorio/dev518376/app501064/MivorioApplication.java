/*
 * Stores itself in a static field when the process creates it, so getInstance() returns null only
 * before Application.onCreate has run.
 */
package com.mivorio.dev518376.app501064;

import android.app.Application;

/**
 * The app's Application; getInstance() gives the running one to code that has no Context.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
