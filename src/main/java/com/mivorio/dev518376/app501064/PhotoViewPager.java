/*
 * A ViewPager with a package-visible activeView field for other code to set and read; the pager's
 * own code never touches it.
 */
package com.mivorio.dev518376.app501064;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; activeView is the page view in use, cleared on each page change.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
