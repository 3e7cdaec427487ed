/*
 * Shows Glide drawables in an ImageView with an optional ColorMatrix applied as a color filter. A
 * loaded resource goes through onResourceReady, which may first wrap a nearly square still image
 * in a SquaringDrawable. It then filters the resource, hands it to the base class and starts it
 * with loopCount. The same drawable is kept so setColorMatrix can filter it again later and
 * onStart and onStop can restart or halt its animation. Placeholder and error drawables get the
 * filter through setDrawable.
 */
package com.mivorio.dev518376.app501064;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * Applies colorMatrix as a color filter to every drawable it shows. The last resource is kept in
 * animatable so onStart() and onStop() can start and stop it.
 */
public class ColorFilterTarget extends ImageViewTarget {
    /**
     * Passed to setLoopCount before every start; -1 is Glide's loop-forever value for
     * GlideDrawable.
     */
    private int loopCount = -1;

    /**
     * Read on each resource or drawable that arrives; null means drawables are shown without a
     * filter.
     */
    private ColorMatrix colorMatrix;

    /**
     * Holds the last resource passed to onResourceReady, whether or not it animates.
     */
    private GlideDrawable animatable;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        this(view, colorMatrix, (byte) 0);
    }

    private ColorFilterTarget(ImageView view, ColorMatrix colorMatrix, byte unused) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(GlideDrawable drawable) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    /**
     * The new matrix is always stored, but it is applied at once only when a resource has already
     * loaded. A null matrix leaves the current filter on screen until the next resource arrives.
     */
    public final void setColorMatrix(ColorMatrix cm) {
        colorMatrix = cm;

        if(animatable != null && cm != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // drawables that share the same loaded state.
            animatable.mutate();
            animatable.setColorFilter(colorFilter);
            // The drawable is shown again so the view picks up the new filter.
            animatable.setLoopCount(loopCount);
            showDrawable(animatable);
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @SuppressWarnings("DuplicatedCode")
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        // Animated drawables are never squared. For a still image, a 100x103 view gives a ratio of
        // about 0.971 and a 200x200 image gives 1.0. Both are within 0.05 of 1, so the image is
        // wrapped to 100 pixels square. A view with height 0 gives an infinite or NaN ratio, so
        // the check fails.
        if (!resource.isAnimated()) {
            float viewAspectRatio = ((float) view.getWidth()) / view.getHeight();
            float drawableAspectRatio = ((float) resource.getIntrinsicWidth()) / resource.getIntrinsicHeight();
            // Only stretch up to 5% distortion to make image square.
            if (Math.abs(viewAspectRatio - 1f) <= 0.05f && Math.abs(drawableAspectRatio - 1f) <= 0.05f) {
                resource = new SquaringDrawable(resource, view.getWidth());
            }
        }

        if(resource != null && colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        // The base class may show the resource through setResource, which goes to showDrawable.
        super.onResourceReady(resource, animation);
        animatable = resource;

        // Set the loop count *before* starting the animation.
        resource.setLoopCount(loopCount);
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable) {
        super.onLoadFailed(exception, errorDrawable);
    }

    @Override
    public final void setResource(Object resource) {
        // Every resource reaching this target must be a GlideDrawable, or the cast throws
        // ClassCastException.
        showDrawable((GlideDrawable) resource);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // Routes the untyped callback from the raw base class to the typed overload above.
        onResourceReady((GlideDrawable) resource, glideAnimation);
    }

    @Override
    public final void onStart() {
        // A still resource also takes this call; start() is issued whenever a resource has loaded.
        if (animatable != null) {
            animatable.start();
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        // Placeholder and error drawables get the same filter as loaded resources, so the view
        // keeps one tint through a load.
        if(drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorFilter);
        }

        ((ImageView) view).setImageDrawable(drawable);
    }
}
