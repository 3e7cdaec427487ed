/*
 * Classifies links by scheme or prefix and turns them into readable text. getUriLabel gives the
 * whole link, formatLabel decodes percent escapes, and getPhoneNumber gives everything after the
 * scheme's colon.
 */
package com.mivorio.dev518376.app501064;

import android.net.Uri;

/**
 * What a link is, and how it reads in a message.
 */
public final class UriUtils {
    /**
     * True for the app's own mivorio: links, which open its screens.
     */
    public static boolean isWebUri(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * True for a page bundled with the app.
     */
    public static boolean isInternalUri(Uri uri) {
        // Matching by string prefix means only file links into the asset folder count.
        return uri.toString().startsWith("file:///android_asset/");
    }

    public static String getUriLabel(Uri uri) {
        return uri.toString();
    }

    /**
     * The label as a reader sees it, with escapes decoded.
     */
    public static String formatLabel(String label) {
        return Uri.decode(label);
    }

    /**
     * The number of a tel: link.
     */
    public static String getPhoneNumber(Uri uri) {
        return uri.getSchemeSpecificPart();
    }
}
