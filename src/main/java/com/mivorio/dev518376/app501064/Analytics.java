/*
 * Writes each event to the log at info level under the tag Analytics, joining the parts with " /
 * ", for example "Screen view / type / title".
 */
package com.mivorio.dev518376.app501064;

import android.util.Log;

/**
 * Stand-in for the analytics service: logs each event and sends nothing.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    public static void trackEvent(String category, String action) {
        Log.i(TAG, category + " / " + action);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
