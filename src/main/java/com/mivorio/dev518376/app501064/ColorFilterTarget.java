package com.mivorio.dev518376.app501064;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Applies colorMatrix as a color filter to every drawable it shows. The last resource is kept in
 * animatable so b() and c() can start and stop it.
 */
public class ColorFilterTarget extends com.bumptech.glide.f.b.c {
    private int loopCount = -1;

    private ColorMatrix colorMatrix;

    private com.bumptech.glide.load.resource.a.b animatable;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        this(view, colorMatrix, (byte) 0);
    }

    /**
     * The byte parameter only gives this constructor a distinct signature.
     */
    private ColorFilterTarget(ImageView view, ColorMatrix colorMatrix, byte unused) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void setDrawable(com.bumptech.glide.load.resource.a.b drawable) {
        ((ImageView) h).setImageDrawable(drawable);
    }

    /**
     * The current resource is re-filtered at once. mutate() comes first so the filter does not
     * reach other drawables sharing its state. A null matrix is stored but leaves the current
     * filter in place.
     */
    public final void setColorMatrix(ColorMatrix cm) {
        colorMatrix = cm;

        if(animatable != null && cm != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
            animatable.mutate();
            animatable.setColorFilter(colorFilter);
            animatable.a(loopCount);
            setDrawable(animatable);
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
    }

    @SuppressWarnings("DuplicatedCode")
    public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> animation) {
        if (!resource.a()) {
            // Both ratios must be within 5% of square. A 100x104 view gives about 0.96 and
            // qualifies, while 100x110 (about 0.91) does not. A zero height gives a non-finite
            // ratio that never qualifies.
            float viewAspectRatio = ((float) ((ImageView) h).getWidth()) / ((ImageView) h).getHeight();
            float drawableAspectRatio = ((float) resource.getIntrinsicWidth()) / resource.getIntrinsicHeight();
            // Only stretch up to 5% distortion to make image square.
            if (Math.abs(viewAspectRatio - 1f) <= 0.05f && Math.abs(drawableAspectRatio - 1f) <= 0.05f) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) h).getWidth());
            }
        }

        if(resource != null && colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        super.a(resource, animation);
        animatable = resource;

        // Set the loop count *before* starting the animation.
        resource.a(loopCount);
        resource.start();
    }

    @Override
    public void a(Exception exception, Drawable errorDrawable) {
        super.a(exception, errorDrawable);
    }

    @Override
    public final void a(Object resource) {
        setDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        a((com.bumptech.glide.load.resource.a.b) resource, glideAnimation);
    }

    @Override
    public final void b() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public final void c() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void c(Drawable drawable) {
        // Drawables passed here get the same filter as loaded resources.
        if(drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorFilter);
        }

        ((ImageView) h).setImageDrawable(drawable);
    }
}
