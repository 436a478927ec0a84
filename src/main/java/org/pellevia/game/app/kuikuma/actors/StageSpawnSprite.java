package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.HitShape;

/**
 * Animation that switches the head animation to state 3 when it
 * finishes.
 */
class StageSpawnSprite extends AnimatedSprite {

	final GameScreen game;

	StageSpawnSprite(GameScreen game, int kind, int image, int sound, int trigger, int x, int y, int width, int height, int posX, int posY, int frames, HitShape[] shapes) {
		super(kind, image, sound, trigger, x, y, width, height, posX, posY, frames, shapes);
		this.game = game;
	}

	/**
	 * Runs when this animation finishes. The head animation reaches state 3 only at the end of
	 * this playback.
	 */
	@Override
	protected void onFinish(FrameState frame) {
		game.headSwitch.selectChild(frame, 3);
	}

}
