package org.pellevia.sgr.client.gl;

/** Factory superclass for platform shims for basic graphics capabilities.
Only one instance may be created.  */
public abstract class GlPlatform {
    /** The single installed platform implementation.  */
    protected static GlPlatform instance;

    protected static boolean mediaCanvasSupported;

    protected static boolean imageBufferSupported;

    protected static boolean offscreenSupported;

    protected static boolean unusedFlag1;
    protected static boolean unusedFlag2;
    protected static boolean unusedFlag3;
    protected static boolean unusedFlag4;

    /**
     * Constructing a second subclass instance throws, so only one platform can be installed for
     * the process.
     */
    protected GlPlatform() {
        /* Singleton.  */
        if (instance != null)
            throw new RuntimeException("Gl Module is already initialized.");
        else instance = this;
    }

    /**
     * These static factories dereference instance, so a platform must be constructed first or they
     * throw NullPointerException.
     */
    public static GlImageBuffer createImageBuffer(int w, int h) {
        return instance.platformImageBuffer(w, h);
    }

    /**
     * Each factory forwards to the matching protected hook, which throws unless the installed
     * subclass overrides it.
     */
    public static GlSurfaceTarget createMediaCanvas(Object host, int w, int h) {
        return instance.platformMediaCanvas(host, w, h);
    }

    public static OffscreenGraphics createGcOffscreen(int w, int h) {
        return instance.platformGcOffscreen(w, h);
    }

    /** Create a hosted drawing surface; fails unless a platform overrides it.  */
    protected GlSurfaceTarget platformMediaCanvas(Object host, int w, int h) {
        throw new RuntimeException("createMediaCanvas is not defined.");
    }

    /** Create an image buffer; fails unless a platform overrides it.  */
    protected GlImageBuffer platformImageBuffer(int w, int h) {
        throw new RuntimeException("createImageBuffer is not defined.");
    }

    /** Create an offscreen graphics context; fails unless a platform
    overrides it.  */
    protected OffscreenGraphics platformGcOffscreen(int w, int h) {
        throw new RuntimeException("createGcOffscreen is not defined.");
    }
}
