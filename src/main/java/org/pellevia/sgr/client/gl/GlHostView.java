package org.pellevia.sgr.client.gl;

import android.content.Context;
import android.view.View;
import org.pellevia.sgr.client.util.IntPair;

/** A view designed to host a presenter implementing GlDrawable, i.e. to
host an opaque view designed around a GlGraphics context.

This primarily just does the boilerplate code necessary to wire a GlGraphics
to a platform-specific Canvas or equivalent.  */
public class GlHostView extends GlSurface {
    Context context;

    View view;
    IntPair size = new IntPair();

    public GlHostView(Context context) {
        // Size 0x0 is passed because resize is ignored here; context and view are still null while
        // the super constructor runs.
        super(context, 0, 0);
        this.context = context;
        this.view = new GlDrawView(this, context);
    }

    /**
     * invalidate only schedules a later onDraw in GlDrawView.
     */
    public void refresh() {
        view.invalidate();
    }

    @Override
    public void resize(int w, int h) {
        return;
    }

    public View getView() {
        return view;
    }
}
