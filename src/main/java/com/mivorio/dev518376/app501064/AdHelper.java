/*
 * Fills a given layout with a grey labelled banner at least 50 dp tall. The first call for each
 * Application also posts onDelayedAdLoad() to the calling activity on the main thread.
 */
package com.mivorio.dev518376.app501064;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service: shows a labelled placeholder banner and loads no ads. The first
 * loadAd starts the service, which calls the activity's onDelayedAdLoad() once it is ready.
 */
public final class AdHelper {
    /**
     * The Application the ready callback was last posted for; a different Application gets the
     * callback posted again.
     */
    private static Application startedFor;

    public static void loadAd(final Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (startedFor != activity.getApplication()) {
            startedFor = activity.getApplication();
            // The callback is posted rather than called, so it runs after loadAd returns and after
            // the current main-thread work. An activity destroyed in between is skipped, and the
            // cast requires every caller to extend MivorioActivity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isDestroyed()) {
                        ((MivorioActivity) activity).onDelayedAdLoad();
                    }
                }
            });
        }
        // A null layout still counts as the first call above; only the banner is skipped.
        if (layout == null) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad placeholder (" + placement + ")");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        // Earlier children are removed first, so repeated calls leave exactly one banner.
        layout.removeAllViews();
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
