/*
 * Converts dp to pixels once, then halves and truncates the result. For example, 4 dp at density 2
 * is 8 px, so each side gets 4 px and neighbouring items sit 8 px apart.
 */
package com.mivorio.dev518376.app501064;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid items by the given dp: half of it on each side of every item.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public SpacingDecoration(Context context, float dp) {
        half = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(half, half, half, half);
    }
}
