/*
 * End-of-list behaviour for SequenceSprite: wrap around, hold the last frame, or return to the
 * first.
 */
package org.pellevia.game.common.sprite;

public enum SequenceMode
{
	ROOP,
	NORMAL,
	RETURNFIRST;
}
