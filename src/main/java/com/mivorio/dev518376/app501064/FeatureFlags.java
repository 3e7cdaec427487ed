/*
 * Answers device questions and starts intents for links. tryOpenUri confirms that an activity of
 * this package exists before starting it, and openUrl starts a view intent in a new task.
 * isWallpaperDisabled reads the Application instance, so MivorioApplication.onCreate must already
 * have run.
 */
package com.mivorio.dev518376.app501064;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * What the device allows, and the intents that open links in this app or in others.
 */
public final class FeatureFlags {
    /**
     * True when the device does not let this app set the wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    /**
     * Opens the screen of this app whose class's simple name is the link's host, as in
     * mivorio://Gallery67337; false when there is none.
     */
    public static boolean tryOpenUri(Activity activity, Uri uri) {
        // The class name is the package name, a dot and the host exactly as written, so the host's
        // case must match the class. The lookup throws for any name not declared as an activity.
        ComponentName screen = new ComponentName(activity, activity.getPackageName() + "." + uri.getHost());
        try {
            activity.getPackageManager().getActivityInfo(screen, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        activity.startActivity(new Intent().setComponent(screen));
        return true;
    }

    /**
     * The intent that sends a message to an sms: or smsto: link.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    /**
     * Opens a URL in another app; throws ActivityNotFoundException when none can.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed when the context is not an activity, such as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
