// Stand-in for the support library's MenuItemCompat: expands and collapses an item's action view.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }

    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }
}
