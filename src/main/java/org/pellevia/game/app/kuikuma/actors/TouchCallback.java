package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteListener;

/**
 * Switches the kuma sprite from state 2 to state 4 while the sender
 * is visible.
 */
class TouchCallback implements SpriteListener {

	final GameScreen game;
	private final FrameState frame;

	TouchCallback(GameScreen game, FrameState frame) {
		this.game = game;
		this.frame = frame;
	}

	/**
	 * Acts only on visible senders and only from state 2. It uses the frame given at construction.
	 */
	@Override
	public void onEvent(Sprite sender, Object message) {
		if (sender.isVisible()) {
			if (game.stageSprite.getSelectedIndex() == 2) {
				game.stageSprite.selectChild(frame, 4);
			}
		}
	}

}
