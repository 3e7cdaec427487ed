package com.mivorio.dev518376.app501064;

import java.util.Arrays;

/**
 * Keeps elements in a backing array. Once size exceeds its length, logical positions wrap modulo
 * the length, and positions records which position each slot holds (-1 for none).
 */
public abstract class ObjectPool<E> {
    private E[] elements;
    private int[] positions;
    private int chunkSize;
    private int minCapacity;
    private int size;

    /**
     * @param chunkSize   Growth rounds the backing array up to a multiple of this; it must be above 0.
     * @param minCapacity Up to this many elements the first array is indexed directly.
     */
    protected ObjectPool(int chunkSize, int minCapacity) {
        this.chunkSize = chunkSize;
        this.minCapacity = minCapacity;
    }

    /**
     * Creates a new element.
     *
     * @return A new element.
     */
    protected abstract E createElement();

    /**
     * Ensures this instance has a minimum capacity to hold elements of this pool.
     *
     * @param requestedBackingSize The minimum backing array size.
     * @param newSize              The minimum number of valid elements.
     */
    public final void ensureCapacity(int requestedBackingSize, int newSize) {
        // Check if the collection should grow.
        if (elements != null && requestedBackingSize > elements.length) {
            // Round up to the next chunk size.
            int newSizeRoundedUp = chunkSize * (requestedBackingSize / chunkSize + 1);
            // Growth happens only when an array already exists. The new length is the next
            // multiple of chunkSize above the request: chunkSize 16 with request 20 gives 32, and
            // request 32 gives 48.
            // Check if move is required.
            if (positions != null) {
                if (elements == null || elements.length < positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }

                E[] oldElements = elements;
                // Create a new data set and move data over from the old one.
                E[] newElements = createArray(newSizeRoundedUp);
                int[] newPositions = new int[newSizeRoundedUp];
                Arrays.fill(newPositions, -1);

                // Move only the entries we need to move.
                for (int i = 0; i < positions.length; i++) {
                    int position = positions[i];
                    if (position != -1) {
                        // Kept entries move to position % new length. An entry whose slot was free
                        // is recycled instead of copied.
                        newElements[position % newSizeRoundedUp] = oldElements[i];
                        newPositions[position % newSizeRoundedUp] = position;
                    } else if (oldElements[i] != null) {
                        // The old array held an element we don't need anymore.  Clear it.
                        recycleElement(oldElements[i]);
                    }
                }
                elements = newElements;
                positions = newPositions;
            } else if (elements != null) {
                // Create a new data set and move data over from the old one.
                E[] newElements = createArray(newSizeRoundedUp);
                // Without positions, elements keep their indices and only the array grows.
                System.arraycopy(elements, 0, newElements, 0, elements.length);

                elements = newElements;
            }
        }

        if (elements == null) {
            // Allocate the initial data structures.
            if (newSize <= Math.max(requestedBackingSize, minCapacity)) {
                elements = createArray(Math.max(newSize, requestedBackingSize));
                positions = null;
            } else {
                int newBackingSize = Math.max(requestedBackingSize, chunkSize);
                elements = createArray(newBackingSize);
                positions = new int[newBackingSize];
                Arrays.fill(positions, -1);
            }
        }

        // size is updated even when nothing was allocated.
        size = newSize;
    }

    /**
     * Clears the given element so it can be reused.
     *
     * @param element The element to be cleared.
     */
    protected abstract void recycleElement(E element);

    /**
     * Creates a new backing array.
     *
     * @param length The length of the array.
     *
     * @return The new array.
     */
    protected abstract E[] createArray(int length);

    /**
     * Makes sure an element exists in the pool for the given position, creating one if needed.
     *
     * @param position The position of the item.
     *
     * @return The element the pool now holds for the position.
     */
    public final E obtain(int position) {
        // The request never exceeds the current length, so this only allocates on the first call
        // (chunkSize).
        ensureCapacity(elements != null ? elements.length : chunkSize, size);

        if (elements != null) {
            if (elements.length >= size) {
                // In direct mode position indexes the array as is and must be below its length.
                if (elements[position] == null) {
                    elements[position] = createElement();
                }
                return elements[position];
            } else {
                // Wrapped slot, e.g. length 16 and position 37 gives slot 5. An element left by
                // another position is recycled and reused in that slot.
                int slot = position % elements.length;

                if (elements[slot] != null) {
                    // Check that this element is important to keep.
                    if (positions == null || positions[slot] != position) {
                        // The old array held an element we don't need anymore.  Clear it.
                        recycleElement(elements[slot]);
                    }
                } else {
                    elements[slot] = createElement();
                }

                if (positions != null) {
                    positions[slot] = position;
                }
                return elements[slot];
            }

        }

        return null;
    }
}
