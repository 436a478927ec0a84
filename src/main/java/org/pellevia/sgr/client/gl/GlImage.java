package org.pellevia.sgr.client.gl;

import org.pellevia.sgr.client.util.IntPair;

public abstract class GlImage {

    protected IntPair state;

    /**
     * Every image starts with its own IntPair in state.
     */
    protected GlImage() {
        state = new IntPair();
    }
}
