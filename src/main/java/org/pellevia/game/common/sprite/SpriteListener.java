/*
 * Callback given the sprite involved and a caller-supplied argument.
 */
package org.pellevia.game.common.sprite;

public interface SpriteListener
{
	void onEvent(Sprite subject, Object arg);
}
