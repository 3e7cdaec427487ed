// Stand-in for Glide's GlideBuilder (shrunk name f_2): only the decode format that a module sets.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    public DecodeFormat g;
}
