/*
 * Measures the time between markStart and markEnd and logs the average every 100 measured pairs;
 * with no logger or while disabled, nothing is counted.
 */
package org.pellevia.game.common;

import org.pellevia.log.Logger;

public class TimeCounter {
    protected boolean enabled = true;
    protected int count = 0;
    protected int reportEvery = 100;
    protected long totalMs = 0;
    protected long averageMs = -1;
    long startMs = -1;
    long endMs = -1;
    
    protected Logger logger;
    protected String tag;
    
    public TimeCounter(final Logger l, final String tag) {
        logger = l;
        this.tag = tag;
    }
    
    public void markStart() {
        if (enabled) {
            startMs = System.currentTimeMillis();
        }
    }
    
    public void setEnabled(final boolean value) {
        enabled = value;
        if (!value) {
            // Dropping the start mark means a markEnd after re-enabling is ignored until markStart
            // is called again.
            startMs = -1;
        }
    }
    
    public void markEnd() {
        if (enabled) {
            endMs = System.currentTimeMillis();
            
            // startMs is not cleared after use, so a second markEnd without a new markStart
            // measures again from the same start.
            if (startMs >= 0 && logger != null) {
                ++count;
                totalMs += (endMs - startMs);
                
                if (count >= reportEvery) {
                    // Example: 100 samples totalling 1250 ms give an average of 12 ms by integer
                    // division.
                    averageMs = totalMs / count;
                    logger.debug(tag, averageMs + " msec count=" + count);
                    count = 0;
                    totalMs = 0;
                }
            }
        }
    }
}
