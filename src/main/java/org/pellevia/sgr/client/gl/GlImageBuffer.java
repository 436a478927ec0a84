package org.pellevia.sgr.client.gl;

import org.pellevia.sgr.client.util.IntPair;

public abstract class GlImageBuffer {

    IntPair size;

    /**
     * size holds the width and height given at construction.
     */
    GlImageBuffer(int width, int height) {
        this.size = new IntPair(width, height);
    }
}
