package com.mivorio.dev518376.app501064;

import android.graphics.drawable.Drawable;

/**
 * Only holds its request in RequestHolder. All other callbacks do nothing.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {
    private RequestHolder delegate;

    public ClearingTarget(RequestHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        // Reports Integer.MIN_VALUE for both sizes, then always throws, so this path must never be
        // reached.
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void a(com.bumptech.glide.f.b_2 request) {
        delegate.setRequest(request);
    }

    @Override
    public final com.bumptech.glide.f.b_2 a() {
        return delegate.getRequest();
    }

    @Override
    public final void a(Z resource, com.bumptech.glide.f.a.c<? super Z> glideAnimation) {
    }

    @Override
    public void a(Drawable drawable) {}

    @Override
    public void a(Exception exception, Drawable errorDrawable) {}

    @Override
    public void b(Drawable placeholder) {}

    @Override
    public void b() {}

    @Override
    public void c() {}

    @Override
    public void e_() {}
}
