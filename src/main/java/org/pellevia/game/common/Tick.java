/*
 * Frame count snapshot that GameLoop copies into the object passed to listeners.
 */
package org.pellevia.game.common;

public class Tick {
    public long count;
    
    void copyFrom(Tick t) {
        this.count = t.count;
    }
}
