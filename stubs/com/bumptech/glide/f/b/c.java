// Stand-in for Glide's ImageViewTarget (shrunk name f.b.c): shows each drawable it is given in
// its ImageView, h.
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public abstract class c<Z> {
    protected final View h;

    public c(ImageView view) {
        h = view;
    }

    /** Shows the resource. */
    protected abstract void a(Z resource);

    /** The resource is ready: shows it. */
    public void a(Z resource, com.bumptech.glide.f.a.c<? super Z> glideAnimation) {
        a(resource);
    }

    /** The load was cleared: shows the placeholder. */
    public void a(Drawable placeholder) {
        c(placeholder);
    }

    /** The load failed: shows the error drawable. */
    public void a(Exception e, Drawable errorDrawable) {
        c(errorDrawable);
    }

    /** The load started: shows the placeholder. */
    public void b(Drawable placeholder) {
        c(placeholder);
    }

    /** Lifecycle start. */
    public void b() {
    }

    /** Lifecycle stop. */
    public void c() {
    }

    /** Shows a drawable in the view. */
    public void c(Drawable drawable) {
        ((ImageView) h).setImageDrawable(drawable);
    }
}
