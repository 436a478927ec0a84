/*
 * Base graphics context that holds a current GlFont and declares abstract drawing primitives, plus
 * helpers built on them. Helpers such as drawTextAligned, fillAll and drawImageAt work out
 * coordinates and then call the abstract primitives. The font setters change the held GlFont and
 * then pass it to setFont, so a subclass that overrides setFont, like CanvasGraphics, reapplies
 * typeface and size after every change.
 */
package org.pellevia.sgr.client.gl;

import org.pellevia.sgr.client.resource.Image;
import org.pellevia.sgr.client.util.IntPair;

/** GlGraphics is a Gc-like graphics context that keeps the current font and
    leaves the actual drawing to platform-specific subclasses.
*/
public abstract class GlGraphics {
    /**
     * Owned by this context; setFont copies into it instead of keeping the caller's object.
     */
    GlFont font;

    protected GlGraphics() {
        font = new GlFont();
    }

    public abstract IntPair measureText(String text);

    public abstract void release();  // frees any resources used by a temporary gc

    public abstract void drawImage(Image g, int sx, int sy, int sw, int sh,
                              int dx, int dy, int dw, int dh);

    public abstract void drawText        (int x, int y, String text);
    public abstract void drawLine        (int x1, int y1, int x2, int y2);
    public abstract void drawPath        (boolean close, int[] points);
    public abstract void fillPath        (int[] points);
    public abstract void clear();  // fills the page with the background color
    public abstract void strokeArc       (int x, int y, int w, int h, int fromAngle, int fillAngle);
    public abstract void fillArc         (int x, int y, int w, int h, int fromAngle, int fillAngle);
    public abstract void strokeRect      (int x, int y, int w, int h);
    public abstract void fillRect        (int x, int y, int w, int h);
    public abstract void strokeOval      (int x, int y, int w, int h);
    public abstract void fillOval        (int x, int y, int w, int h);
    public abstract void strokeRoundRect (int x, int y, int w, int h, int roundedCornerWidth, int roundedCornerHeight);
    public abstract void fillRoundRect   (int x, int y, int w, int h, int roundedCornerWidth, int roundedCornerHeight);
    public abstract void setColorRgba           (int red, int green, int blue, int alpha);
    public abstract void setBackgroundColorRgba (int red, int green, int blue, int alpha);

    /**
     * The pair may be shared by the implementation; getWidth and getHeight unbox its members right
     * away.
     */
    public abstract IntPair getSize();  // represents the destination context
    
    public int getHeight() {
        return (Integer) getSize().getSecond();
    }
    
    public int getWidth() {
        return (Integer) getSize().getFirst();
    }

    public abstract void drawPixmap (GlImage image, int sx, int sy, int sw, int sh,
                                     int dx, int dy, int dw, int dh);

    public abstract void drawBuffer (GlImageBuffer image, int sx, int sy, int sw, int sh,
                                     int dx, int dy, int dw, int dh);
    
    public void drawImageAt(Image img, int dx, int dy) {
        int w = img.getWidth();
        int h = img.getHeight();
        drawImage(img, 0, 0, w, h, dx, dy, w, h);
    }

    public void fillAll() {
        int w = getWidth();
        // Nothing is filled when either side is zero or negative, e.g. a released canvas reporting
        // 0 by 0.
        if (w > 0) {
            int h = getHeight();
            if (h > 0)
                fillRect(0, 0, w, h);
        }
    }

    public void drawTextAligned(int x, int y, String text) {
        // low two style bits: 0 = left, 1 = right, anything else = centred
        int align = font.style & 3;
        switch (align) {
        case 0:
            drawText(x, y, text);
            break;
        case 1:
            // Right aligned: x marks the right edge, so the text starts its measured width to the
            // left.
            drawText(x - ((Integer) measureText(text).f).intValue(), y, text);
            break;
        default:
            // Centred: e.g. width 40 at x 100 starts at 80; integer division rounds an odd width
            // down.
            drawText(x - (((Integer) measureText(text).f).intValue() / 2), y, text);
            break;
        }
    }

    public void setStyle(int style) {
        font.setStyle(style);
        // Passing the held font back through setFont lets a subclass apply the change; copying the
        // font onto itself leaves its values as they are.
        setFont(font);
    }

    public void setColor(int red, int green, int blue) {
        // Alpha 255 makes the color fully opaque.
        setColorRgba(red, green, blue, 255);
    }

    public void setFont(GlFont font) {
        this.font.copyFrom(font);
    }

    public void setPointSize(int size) {
        font.setPointSize(size);
        setFont(font);
    }

    public void setFaceName(String faceName) {
        font.setFaceName(faceName);
        setFont(font);
    }

    public void setFamily(int flags) {
        font.setFamily(flags);
        setFont(font);
    }
}
