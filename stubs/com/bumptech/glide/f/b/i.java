// Stand-in for Glide's Target (shrunk name f.b.i).
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

public interface i<R> {
    /** Asks for the target's size. */
    void a(g cb);

    /** Keeps the request. */
    void a(com.bumptech.glide.f.b_2 request);

    /** The request kept. */
    com.bumptech.glide.f.b_2 a();

    /** The resource is ready. */
    void a(R resource, com.bumptech.glide.f.a.c<? super R> glideAnimation);

    /** The load was cleared. */
    void a(Drawable placeholder);

    /** The load failed. */
    void a(Exception e, Drawable errorDrawable);

    /** The load started. */
    void b(Drawable placeholder);

    /** Lifecycle start. */
    void b();

    /** Lifecycle stop. */
    void c();

    /** Lifecycle destroy. */
    void e_();
}
