/*
 * Keeps decoded thumbnails in an LRU cache measured in bytes. A miss in get starts the given
 * ThumbnailTask, which decodes in the background and calls put, so a later get with the same path
 * and size finds the image.
 */
package com.mivorio.dev518376.app501064;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's memory cache of decoded thumbnails, keyed by asset path and decoded size and kept
 * within an eighth of the app's memory class.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(int maxBytes) {
        cache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Each entry weighs its bitmap's byte count, so the LRU limit counts bytes, not
                // entries.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is in megabytes; for example, a 64 MB class gives 64 × 1024 × 1024
            // / 8 = 8388608 bytes.
            instance = new ImageCache(am.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * The cached drawable, or null after starting the task that decodes and caches it.
     */
    public BitmapDrawable get(String assetPath, ThumbnailTask task) {
        // The key joins the task's decoded size and the path, so one photo shown at two sizes
        // takes two entries.
        BitmapDrawable drawable = cache.get(task.size + "/" + assetPath);
        if (drawable == null) {
            task.start(this);
        }
        return drawable;
    }

    void put(String assetPath, int size, BitmapDrawable drawable) {
        cache.put(size + "/" + assetPath, drawable);
    }
}
