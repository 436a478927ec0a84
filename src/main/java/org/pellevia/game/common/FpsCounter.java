/*
 * Logs the average frame interval and frame rate every 150 ticks; with no logger, tick does
 * nothing at all.
 */
package org.pellevia.game.common;

import org.pellevia.log.Logger;

public class FpsCounter {
    int frames = 0;
    int reportEvery = 150;
    long lastTick = -1;
    long totalMs = 0;
    
    Logger logger;
    String tag;
    
    public FpsCounter(final Logger l, final String tag) {
        logger = l;
        this.tag = tag;
    }
    
    public void tick() {
        if (logger != null) {
            if (lastTick < 0) {
                // The first tick only sets the baseline; intervals are counted from the second
                // tick on.
                lastTick = System.currentTimeMillis();
            } else {
                ++frames;
                long now = System.currentTimeMillis();
                long elapsed = now - lastTick;
                lastTick = now;
                
                totalMs += elapsed;
                
                if (frames >= reportEvery) {
                    // Example: 150 frames totalling 5000 ms give msAVG 33 and fps 1000 / 33 = 30,
                    // both by integer division.
                    long msAVG = totalMs / frames;
                    long fps = 1000 / msAVG;
                    logger.debug(tag, "Fpsfps=" + fps + "fps count=" + frames + " average=" + msAVG + "msec");
                    frames = 0;
                    totalMs = 0;
                }
            }
        }
    }
}
