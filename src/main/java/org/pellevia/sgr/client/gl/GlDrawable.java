/*
 * Anything that can paint itself onto a given GlGraphics.
 */
package org.pellevia.sgr.client.gl;

public interface GlDrawable {

    public void render(GlGraphics gc);
}
