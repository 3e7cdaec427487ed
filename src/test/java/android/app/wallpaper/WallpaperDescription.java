// Test helper: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which SDK 35
// lacks; without it the shadow, and so WallpaperManager, cannot load under sdk=35.
package android.app.wallpaper;

/**
 * An empty class; only its name and package have to exist on the test classpath.
 */
public final class WallpaperDescription {
}
