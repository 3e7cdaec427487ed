/*
 * Turns links and phone numbers into URIs. Links pass through unchanged, and a phone number is
 * wrapped as an opaque tel: URI, with Uri.fromParts encoding its characters.
 */
package com.mivorio.dev518376.app501064;

import android.net.Uri;

/**
 * The URIs that the intents for links need. The int given with each is an opaque code that
 * changes nothing here.
 */
public final class IntentBuilder {
    public static Uri buildUri(Uri uri, int code) {
        return uri;
    }

    /**
     * A tel: URI for the dialer.
     */
    public static Uri buildUri(String phoneNumber, int code) {
        return Uri.fromParts("tel", phoneNumber, null);
    }

    /**
     * The URI that another app can open for the link: the link itself.
     */
    public static Uri toFallbackUri(Uri uri) {
        return uri;
    }
}
