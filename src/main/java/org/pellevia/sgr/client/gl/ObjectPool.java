/*
 * Hands out preallocated objects in sequence from fixed-size pages, each page filled by the
 * factory when it is added. acquire takes the next index and adds a page once all objects are out.
 * reset rewinds the index, so the same objects are handed out again without being freed; objects
 * are never returned one by one.
 */
package org.pellevia.sgr.client.gl;

import java.util.ArrayList;

/** A memory pool for storing, allocating, and reusing a collection of
	objects.  Requires that the objects support self-allocation, by way of
	the abstract Allocator class.  */
public class ObjectPool {
    ArrayList pages = new ArrayList();
    Allocator factory;
    int blockSize;
    int tag;
    int nextIndex;
    int capacity;
    int blockCount;

    public ObjectPool(Allocator factory, int allocateSize, int preAllocCount,
                      int tag) {
        // Rejects a null factory, a page size below 1 or a negative preallocation count.
        if (factory == null || allocateSize <= 0 || preAllocCount < 0)
            throw new RuntimeException();
        this.factory = factory;
        this.blockSize = allocateSize;
        this.tag = tag;
        nextIndex = 0;
        capacity = 0;
        blockCount = 0;
        for (int n = 0; n < preAllocCount; ++n)
            grow();
    }

    /**
     * Adds one page of blockSize fresh objects, raising capacity by blockSize.
     */
    private void grow() {
        Allocator[] page = new Allocator[blockSize];
        for (int n = 0; n < blockSize; ++n)
            page[n] = factory.create();
        pages.add(page);
        capacity += blockSize;
        ++blockCount;
    }

    public Allocator acquire() {
        // Concurrent acquire calls lock the pool, so they get distinct indices and add pages one
        // at a time.
        synchronized (this) {
            if (nextIndex >= capacity) {
                grow();
                if (nextIndex >= capacity)
                    return null;
            }
            Allocator o = getAt(nextIndex);
            ++nextIndex;
            return o;
        }
    }

    public Allocator getAt(int index) {
        // E.g. index 13 with blockSize 5 is page 2, offset 3.
        int page = index / blockSize;
        int offset = index % blockSize;
        return ((Allocator[])pages.get(page))[offset];
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void reset() {
        // Objects already handed out stay in their pages and come back from later acquire calls
        // with whatever contents they hold.
        nextIndex = 0;
    }
}
