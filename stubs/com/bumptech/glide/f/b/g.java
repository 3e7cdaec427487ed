// Stand-in for Glide's SizeReadyCallback (shrunk name f.b.g).
package com.bumptech.glide.f.b;

public interface g {
    void a(int width, int height);
}
