package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;

/**
 * Sets the number of tracked touches to two or one, depending on the
 * preference flag {@code pref_multitouch_enable}.
 */
class MultitouchPrefSprite extends Sprite {

	final GameScreen game;

	MultitouchPrefSprite(GameScreen game) {
		this.game = game;
	}

	/**
	 * The preference is read on every update, so a change applies from the next step.
	 */
	@Override
	public void update(FrameState frame) {
		if (frame.getSettings().isEnabled("pref_multitouch_enable")) {
			frame.setMaxTouches(2);
		} else {
			frame.setMaxTouches(1);
		}
	}

}
