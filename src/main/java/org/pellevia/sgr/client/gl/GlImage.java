package org.pellevia.sgr.client.gl;

import org.pellevia.sgr.client.util.IntPair;

public abstract class GlImage {

    protected IntPair size;

    /**
     * Every image starts with its own IntPair in size.
     */
    protected GlImage() {
        size = new IntPair();
    }
}
