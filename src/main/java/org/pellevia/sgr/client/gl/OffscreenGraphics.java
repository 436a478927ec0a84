/*
 * Graphics context of fixed size whose drawing calls all do nothing. getSize returns the pair made
 * in the constructor, so the width and height reported never change. measureText and the two color
 * setters stay abstract; DelegatingGraphics supplies them by forwarding to the renderer of a 16x16
 * image buffer. The font setters come from GlGraphics and only update the held font.
 */
package org.pellevia.sgr.client.gl;

import org.pellevia.sgr.client.resource.Image;
import org.pellevia.sgr.client.util.IntPair;

/** Superclass for offscreen graphics contexts of a fixed size.  All drawing
    operations do nothing here; text measuring and colors are left to
    subclasses.
*/
public abstract class OffscreenGraphics extends GlGraphics {
    /**
     * Set once in the constructor and returned as is by getSize.
     */
    IntPair size;

    protected OffscreenGraphics(int w, int h) {
        super();
        size = new IntPair(w, h);
    }

    /**
     * Nothing is held here, so there is nothing to free.
     */
    public void release() {
        return;
    }

    public void drawText(int x, int y, String text) {
        return;
    }

    public void drawImage(Image g, int sx, int sy, int sw, int sh,
                          int dx, int dy, int dw, int dh) {}

    public void fillRoundRect(int x, int y, int w, int h, int roundedCornerWidth, int roundedCornerHeight) {}

    public void strokeRoundRect(int x, int y, int w, int h, int roundedCornerWidth, int roundedCornerHeight) {}

    public void strokeArc(int x, int y, int w, int h, int fromAngle, int fillAngle) {}

    public void clear() {}

    public void drawLine(int x1, int y1, int x2, int y2) {}

    public void strokeRect(int x, int y, int w, int h) {}

    public void fillArc(int x, int y, int w, int h, int fromAngle, int fillAngle) {}

    public void strokeOval(int x, int y, int w, int h) {}

    public void fillRect(int x, int y, int w, int h) {}

    public void fillOval(int x, int y, int w, int h) {}

    public void drawPixmap(GlImage img, int sx, int sy, int sw, int sh,
                           int dx, int dy, int dw, int dh) {}

    public void drawBuffer(GlImageBuffer buf, int sx, int sy, int sw, int sh,
                           int dx, int dy, int dw, int dh) {}

    public void drawPath(boolean close, int[] points) {}

    public void fillPath(int[] points) {}

    public IntPair getSize() {
        return size;
    }
}
