// Stand-in for the support library's LocalBroadcastManager; the app only holds a field of this
// type.
package android.support.v4.content;

public final class LocalBroadcastManager {
}
