package com.mivorio.dev518376.app501064;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

    @Override
    public final void a(f_2 builder) {
        // Prefers 32-bit ARGB_8888 decoding, four bytes per pixel, over smaller formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
