/*
 * Callbacks GameLoop invokes on its own thread, each given a Tick holding the frame count.
 */
package org.pellevia.game.common;

public interface FrameListener {
    public void onStart(Tick params);
    public void onStop(Tick params);
    public void onPause(Tick params);
    public void onResume(Tick params);
    public void onFrame(Tick params);
}
