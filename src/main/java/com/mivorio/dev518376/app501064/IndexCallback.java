/*
 * A single callback through which a child view reports the index it selected.
 */
package com.mivorio.dev518376.app501064;

/**
 * Told which item index a child view selected.
 */
public interface IndexCallback {
    void onIndexSelected(int index);
}
