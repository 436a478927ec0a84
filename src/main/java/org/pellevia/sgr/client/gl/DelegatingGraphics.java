package org.pellevia.sgr.client.gl;

import org.pellevia.sgr.client.util.IntPair;

/** Offscreen graphics that forwards text measuring and color settings to the
renderer of a small 16x16 image buffer.  */
public class DelegatingGraphics extends OffscreenGraphics {
    GlGraphics delegate;
    BitmapGlImageBuffer buffer;

    protected DelegatingGraphics(int w, int h) {
        super(w, h);
        // This needs an installed platform whose image buffer is a BitmapGlImageBuffer, or it
        // throws. Font setters here are not forwarded, so measureText uses the delegate's own
        // font.
        buffer = (BitmapGlImageBuffer) GlPlatform.createImageBuffer(16, 16);
        delegate = buffer.renderer;
    }

	/** Delegating functions.  */
    public IntPair measureText(String text) {
        return delegate.measureText(text);
    }
    
	/** Delegating functions.  */
    public void setColorRgba(int r, int g, int b, int a) {
        delegate.setColorRgba(r, g, b, a);
    }


	/** Delegating functions.  */
    public void setBackgroundColorRgba(int r, int g, int b, int a) {
        delegate.setBackgroundColorRgba(r, g, b, a);
    }
}
