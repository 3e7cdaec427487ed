// Stand-in for Glide's GlideAnimation (shrunk name f.a.c); the app only hands it on.
package com.bumptech.glide.f.a;

public interface c<R> {
}
