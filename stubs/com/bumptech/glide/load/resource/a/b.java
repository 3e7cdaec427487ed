// Stand-in for Glide's GlideDrawable (shrunk name load.resource.a.b): a drawable that may animate.
package com.bumptech.glide.load.resource.a;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class b extends Drawable implements Animatable {
    /** Whether it is animated. */
    public abstract boolean a();

    /** Sets how often the animation loops. */
    public abstract void a(int loopCount);
}
