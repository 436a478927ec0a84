package org.pellevia.game.common;

/**
 * Called by GameLoop on its own thread while it holds the loop's listenerLock.
 */
public interface FrameListener {
    public void onFrameStart(Tick params);
    public void onFrameUpdate(Tick params);
    public void onFrameDraw(Tick params);
    public void onFrameEnd(Tick params);
    public void onFrameIdle(Tick params);
}
