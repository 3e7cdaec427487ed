/*
 * Reads and writes StoredItem values by integer position.
 */
package com.mivorio.dev518376.app501064;

public interface ItemStore {
    StoredItem get(int position);

    void put(int position, StoredItem item);
}
