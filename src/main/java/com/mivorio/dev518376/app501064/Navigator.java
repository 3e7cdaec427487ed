/*
 * All navigation passes through navigate, which starts the intent from the given activity.
 */
package com.mivorio.dev518376.app501064;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves between screens.
 */
public final class Navigator {
    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
