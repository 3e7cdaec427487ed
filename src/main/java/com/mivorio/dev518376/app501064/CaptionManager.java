/*
 * Switches a caption view between VISIBLE and GONE, either at once or with an alpha fade lasting
 * the platform's short animation time, which is read once when create() is called.
 */
package com.mivorio.dev518376.app501064;

import android.app.Activity;
import android.view.View;

/**
 * Shows or hides caption views, with a short fade when asked.
 */
public final class CaptionManager {
    private final long fadeMillis;

    private CaptionManager(long fadeMillis) {
        this.fadeMillis = fadeMillis;
    }

    public static CaptionManager create(Activity activity) {
        return new CaptionManager(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public void setVisible(final View caption, final boolean visible, boolean animate) {
        // Cancelling the running fade first keeps its end action from later overriding the
        // visibility set by this call.
        caption.animate().cancel();
        if (!animate) {
            // Alpha is reset here because a cancelled fade may have left the view partly
            // transparent.
            caption.setAlpha(1f);
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        if (visible) {
            // A fade-in starts from transparent. A fade-out starts from the current alpha, and the
            // view becomes GONE only when that fade ends.
            caption.setAlpha(0f);
            caption.setVisibility(View.VISIBLE);
        }
        caption.animate().alpha(visible ? 1f : 0f).setDuration(fadeMillis).withEndAction(new Runnable() {
            @Override
            public void run() {
                caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
