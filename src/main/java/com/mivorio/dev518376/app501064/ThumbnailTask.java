/*
 * Decodes a thumbnail in two background passes, bounds first and then pixels, and stores it in the
 * cache before handing it to the main thread. ImageCache.get starts it on a miss. The view's tag
 * names the path the view still wants, so a view reused for another path is not given this image.
 */
package com.mivorio.dev518376.app501064;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset photo scaled down for its ImageView off the main thread, caches it, and shows
 * it in the view if the view still waits for that path (its tag).
 */
public final class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String assetPath;
    private final Resources resources;
    /**
     * The target size in pixels, taken from the layout width when the task is built; it is also
     * part of the cache key. A value of 0 or below, such as MATCH_PARENT, turns scaling off.
     */
    final int size;
    private ImageCache cache;

    public ThumbnailTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        resources = imageView.getResources();
        size = imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : 0;
    }

    void start(ImageCache cache) {
        this.cache = cache;
        // The pool executor lets several thumbnails decode at once.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            // The largest power of two that keeps both sides at least the view's size.
            options.inSampleSize = 1;
            // For example, a 960 × 960 photo for a 200 px view: halving to 480 and to 240 stays at
            // least 200, but 120 does not, so it decodes at inSampleSize 4, 240 px wide.
            while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            cache.put(assetPath, size, drawable);
            return drawable;
        } catch (IOException e) {
            Log.w("ThumbnailTask", "Cannot read " + assetPath, e);
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so no pending path remains on it.
            imageView.setTag(null);
        }
    }
}
