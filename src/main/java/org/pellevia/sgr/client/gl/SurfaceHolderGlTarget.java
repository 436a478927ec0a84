/*
 * Drawing target on an Android SurfaceHolder. The first getRenderer call locks the holder's canvas
 * and puts it into one reused CanvasGraphics, and later calls return that same renderer until
 * release posts the canvas and clears it. Both methods synchronize on this, so locking and posting
 * do not interleave across threads. A frame must therefore be drawn between getRenderer and
 * release.
 */
package org.pellevia.sgr.client.gl;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import org.pellevia.sgr.client.util.IntPair;

public class SurfaceHolderGlTarget extends GlSurfaceTarget {

    CanvasGraphics canvasRenderer;
    public SurfaceHolder holder;
    IntPair size;

    protected SurfaceHolderGlTarget(SurfaceHolder holder, int w, int h) {
        super(holder, w, h);
        this.holder = holder;
        canvasRenderer = new CanvasGraphics(null);
    }

    @Override
    public GlGraphics getRenderer() {
        synchronized (this) {
            if (renderer != null) {
                // Only the owned canvasRenderer counts as this target's lock; any other renderer
                // already set makes the call fail instead of locking a second canvas.
                if (renderer == canvasRenderer) {
                    return renderer;
                } else {
                    throw new RuntimeException("Already locked other frame.");
                }
            } else {
                // The canvas is locked once per frame, on the first getRenderer after release; it
                // can be null if the surface is not ready.
                canvasRenderer.setCanvas(holder.lockCanvas());
                renderer = canvasRenderer;
                return renderer;
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // The first call creates the pair and later calls update it in place.
        if (size == null) {
            size = new IntPair(width, height);
        } else {
            size.setValues(width, height);
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            Canvas canvas = canvasRenderer.getCanvas();
            // lockCanvas gives null while the surface is not ready: nothing to post then.
            if (canvas != null)
                holder.unlockCanvasAndPost(canvas);
            // Clearing both the canvas and the renderer lets the next getRenderer lock a fresh
            // canvas.
            canvasRenderer.setCanvas(null);
            this.renderer = null;
        }
    }

}
