/*
 * Tests ObjectPool through RowPool, a subclass whose createElement, recycleElement and createArray
 * hooks log every call into lists. The tests call ensureCapacity and obtain, then count created
 * elements, recycled elements and array lengths. This shows when the pool builds a new element,
 * returns the one already in a slot, or recycles an occupant whose slot another position now
 * claims.
 */
package com.mivorio.dev518376.app501064;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObjectPoolTest {
    /** A pool of row buffers, as a list screen would keep one per visible row. */
    static final class RowPool extends ObjectPool<StringBuilder> {
        final List<StringBuilder> created = new ArrayList<>();
        final List<StringBuilder> recycled = new ArrayList<>();
        final List<Integer> arrayLengths = new ArrayList<>();

        RowPool() {
            super(16, 0);
        }

        @Override
        protected StringBuilder createElement() {
            StringBuilder row = new StringBuilder();
            created.add(row);
            return row;
        }

        @Override
        protected void recycleElement(StringBuilder element) {
            // Recycling empties the builder, so a reused row starts blank.
            element.setLength(0);
            recycled.add(element);
        }

        @Override
        protected StringBuilder[] createArray(int length) {
            arrayLengths.add(length);
            return new StringBuilder[length];
        }
    }

    @Test
    public void directModeCreatesOneElementPerPosition() {
        RowPool pool = new RowPool();
        // The array here is 8 long, one slot per position. Calling obtain(3) twice returns a
        // single element, obtain(7) adds a second, and nothing is recycled.
        pool.ensureCapacity(8, 8);
        StringBuilder row = pool.obtain(3);
        assertSame(pool.created.get(0), row);
        assertSame(row, pool.obtain(3));
        pool.obtain(7);
        assertEquals(List.of(8), pool.arrayLengths);
        assertEquals(2, pool.created.size());
        assertTrue(pool.recycled.isEmpty());
    }

    @Test
    public void wrappedSlotsRecycleAndGrowthByChunksKeepsPositions() {
        RowPool pool = new RowPool();
        pool.ensureCapacity(16, 40);
        pool.obtain(37);
        assertEquals(1, pool.created.size());
        // 21 wraps to the slot of 37 (5): that element is recycled and reused.
        assertSame(pool.created.get(0), pool.obtain(21));
        assertEquals(1, pool.created.size());
        assertEquals(List.of(pool.created.get(0)), pool.recycled);

        // Growth rounds 20 up to the next chunk, 32; position 21 keeps its element in slot 21.
        pool.ensureCapacity(20, 40);
        assertEquals(List.of(16, 32), pool.arrayLengths);
        // After growth to 32, position 21 maps to slot 21, where its element now sits, so nothing
        // is created or recycled. Position 5 then maps to an empty slot and gets a new element.
        pool.obtain(21);
        assertEquals(1, pool.created.size());
        assertEquals(1, pool.recycled.size());
        pool.obtain(5);
        assertEquals(2, pool.created.size());
    }
}
