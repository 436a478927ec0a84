/*
 * One of the manager's three recording buffers. frameIndex is -1 while the slot holds no
 * replayable frame; otherwise it is the update count stamped when recording ended.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.sgr.client.gl.GlCommandRecorder;
import org.pellevia.sgr.client.gl.GlGraphics;

class FrameSlot extends GlCommandRecorder {
    int slotIndex;
    long frameIndex;
    long lastUsedTime;
    final SpriteManager engine;

    public FrameSlot(SpriteManager engine, GlGraphics glTarget, int blockSize,
                     int preAllocCount, int tag) {
        super(glTarget, blockSize, preAllocCount, tag);
        this.engine = engine;
    }
}
