// Stand-in for the support library's GridLayoutManager: the number of columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        // Does not check that spanCount is at least one, while the library throws for a smaller
        // value.
        super(spanCount);
    }
}
