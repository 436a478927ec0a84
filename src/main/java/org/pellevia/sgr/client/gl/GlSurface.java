package org.pellevia.sgr.client.gl;

/** A GlSurface is a view that is insulated from the details of the platform-
specific GUI toolkit being used, and forwards painting to a GlDrawable.  */
public abstract class GlSurface {
    GlDrawable listener;
    Object target;

    /**
     * resize runs inside this constructor, before subclass fields are assigned, so overrides must
     * not read their own fields.
     */
    protected GlSurface(Object target, int width, int height) {
        this.target = target;
        resize(width, height);
    }

	/** Called from the constructor with the initial size.  */
    public abstract void resize(int w, int h);

    protected void dispatchPaint(GlGraphics g) {
        if (listener != null) listener.render(g);
    }

    /** Install a graphics callback client.  */
    public void setListener(GlDrawable listener) {
        this.listener = listener;
    }

}
