// Stand-in for Glide's Request (shrunk name f.b_2); the app only holds and hands on requests.
package com.bumptech.glide.f;

public interface b_2 {
}
