/*
 * Platform factory for Android: the constructor sets the capability flags the base class exposes.
 * Its three factory methods build a SurfaceHolder-backed target, a Bitmap-backed image buffer and
 * a DelegatingGraphics. The hw object passed for a media canvas must be a SurfaceHolder, or the
 * cast fails.
 */
package org.pellevia.sgr.client.gl;

import android.view.SurfaceHolder;

public class GlSurfaceFactory extends GlPlatform {

    public GlSurfaceFactory() {
        this.mediaCanvasSupported = true;
        this.imageBufferSupported = true;
        this.offscreenSupported = true;
        this.unusedFlag1 = false;
        this.unusedFlag2 = true;
        this.unusedFlag3 = true;
        this.unusedFlag4 = true;
    }

    @Override
    protected GlSurfaceTarget platformMediaCanvas(Object hw, int w, int h) {
        return new SurfaceHolderGlTarget((SurfaceHolder) hw, w, h);
    }

    @Override
    protected GlImageBuffer platformImageBuffer(int w, int h) {
        return new BitmapGlImageBuffer(w, h);
    }

    @Override
    protected OffscreenGraphics platformGcOffscreen(int maxW, int maxH) {
        return new DelegatingGraphics(maxW, maxH);
    }

}
