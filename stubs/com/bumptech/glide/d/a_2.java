// Stand-in for Glide's GlideModule (shrunk name d.a_2): applies options to a builder.
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a_2 {
    void a(f_2 builder);
}
