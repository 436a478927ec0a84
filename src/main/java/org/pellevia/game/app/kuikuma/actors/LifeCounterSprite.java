package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that decrements the lives counter when it finishes
 * and switches the kuma sprite to the matching state.
 */
class LifeCounterSprite extends AnimatedSprite {

	final GameScreen game;

	LifeCounterSprite(GameScreen game, int kind, int x, int y, int targetSceneId, int frameDelay, int sndId, int imageId, int srcX, int srcY, int srcWidth, int srcHeight) {
		super(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY, srcWidth, srcHeight);
		this.game = game;
	}

	/**
	 * At zero the kuma goes to state 5. Otherwise stage drops by one, so StartSprite's increment
	 * returns it to the same stage number.
	 */
	@Override
	protected void onFinish(FrameState frame) {
		game.lives--;
		if (game.lives <= 0) {
			game.stageSprite.selectChild(frame, 5);
		} else {
			game.stage--;
			game.stageSprite.selectChild(frame, 1);
		}
	}

}
