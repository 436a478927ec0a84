/*
 * A surface that hands out a renderer, which subclasses assign. release drops the reference so a
 * later getRenderer can set it up again.
 */
package org.pellevia.sgr.client.gl;

public abstract class GlSurfaceTarget extends GlSurface {

    protected GlGraphics renderer;

    protected GlSurfaceTarget(Object hw, int w, int h) {
        super(hw, w, h);
    }

    public GlGraphics getRenderer() {
        return renderer;
    }

    public void release() {
        if (renderer != null) {
            this.renderer = null;
        }
    }
}
