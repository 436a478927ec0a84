/*
 * Lifecycle states of the manager's two loops, starting at UNINITED.
 */
package org.pellevia.game.common.sprite;

public enum LoopState {
        UNINITED, PLAY, PAUSE, STOP
}
