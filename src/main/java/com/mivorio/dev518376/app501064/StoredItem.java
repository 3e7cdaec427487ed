package com.mivorio.dev518376.app501064;

/**
 * A value kept in an ItemStore.
 */
public class StoredItem {
}
