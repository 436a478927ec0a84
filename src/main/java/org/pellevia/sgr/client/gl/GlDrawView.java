/*
 * Android view whose onDraw wraps each frame's Canvas in a fresh CanvasGraphics, passes it to the
 * owning GlHostView to paint, then releases it.
 */
package org.pellevia.sgr.client.gl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class GlDrawView extends View {
    final GlHostView owner;

    GlDrawView(GlHostView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDraw (Canvas canvas) {
        // Nothing is drawn until a listener is installed on the owner.
        if (owner.listener != null) {
            GlGraphics g = new CanvasGraphics(canvas);
            owner.dispatchPaint(g);
            g.release();
        }

    }
}
