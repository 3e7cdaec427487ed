/*
 * Returns the theme an activity's manifest entry gives it. Other contexts, and activities that
 * cannot be found, get the application's theme.
 */
package com.mivorio.dev518376.app501064;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the theme resource that a context runs with.
 */
public final class ThemeResolver {
    public static int resolveTheme(Context context) {
        if (context instanceof Activity) {
            try {
                return context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to the application's theme.
            }
        }
        // The application's manifest theme, which is 0 when none is declared.
        return context.getApplicationInfo().theme;
    }
}
