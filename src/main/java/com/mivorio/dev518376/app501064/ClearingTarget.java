/*
 * Acts as a Glide Target that stores its request in a RequestHolder and ignores every resource and
 * lifecycle callback. A request can therefore be attached to it and read back while any loaded
 * resource is dropped.
 */
package com.mivorio.dev518376.app501064;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class ClearingTarget<Z> implements Target<Z> {
    /**
     * Every setRequest and getRequest call goes through this holder, so the request lives in it
     * and not in the target.
     */
    private RequestHolder delegate;

    public ClearingTarget(RequestHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void setRequest(Request request) {
        // Glide keeps the request on the target so it can find and clear it later, and here that
        // lookup reaches the shared holder.
        delegate.setRequest(request);
    }

    @Override
    public final Request getRequest() {
        return delegate.getRequest();
    }

    /**
     * The loaded resource is dropped without being shown or stored.
     */
    @Override
    public final void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
    }

    @Override
    public void onLoadStarted(Drawable drawable) {}

    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable) {}

    @Override
    public void onLoadCleared(Drawable placeholder) {}

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}
}
