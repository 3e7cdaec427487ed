/*
 * The upsell is always enabled, so shouldShow depends only on whether some activity resolves this
 * package's market: details link. show builds a dialog whose positive button starts that same
 * intent; cancel only dismisses it.
 */
package com.mivorio.dev518376.app501064;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the billing service. It knows of no purchase, so the app is always unpaid and the
 * upsell is on.
 */
public final class UpsellHelper {
    public static boolean isEnabled() {
        return true;
    }

    /**
     * True when the upsell is on and some app can open the store listing.
     */
    public static boolean shouldShow() {
        MivorioApplication app = MivorioApplication.getInstance();
        // Reads the Application instance, so this must not run before MivorioApplication.onCreate.
        return isEnabled() && storeIntent(app.getPackageName()).resolveActivity(app.getPackageManager()) != null;
    }

    /**
     * Offers the upgrade; its button opens the store listing.
     */
    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Upgrade")
                .setMessage("Get the full version from the store.")
                .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No check is made here; startActivity throws when nothing handles the
                        // intent, which is why shouldShow should be checked first.
                        activity.startActivity(storeIntent(activity.getPackageName()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static Intent storeIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
