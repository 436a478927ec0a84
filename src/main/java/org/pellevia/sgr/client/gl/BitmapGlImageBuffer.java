/*
 * Off-screen buffer backed by an ARGB_8888 Bitmap of the requested size, with a Canvas on that
 * Bitmap and a CanvasGraphics renderer that draws into it.
 */
package org.pellevia.sgr.client.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapGlImageBuffer extends GlImageBuffer {

    Bitmap bitmap;
    Canvas canvas;
    GlGraphics renderer;

    protected BitmapGlImageBuffer(int width, int height) {
        super(width, height);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        renderer = new CanvasGraphics(canvas);
    }
}
