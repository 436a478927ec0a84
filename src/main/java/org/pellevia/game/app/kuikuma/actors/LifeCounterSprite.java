package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that decrements the remaining counter when it finishes
 * and switches the kuma sprite to the matching state.
 */
class LifeCounterSprite extends AnimatedSprite {

	final GameScreen game;

	LifeCounterSprite(GameScreen game, int kind, int image, int sound, int trigger, int x, int y, int width, int height, int posX, int posY, int frames) {
		super(kind, image, sound, trigger, x, y, width, height, posX, posY, frames);
		this.game = game;
	}

	/**
	 * At zero the kuma goes to state 5. Otherwise stage drops by one, so StartSprite's increment
	 * returns it to the same stage number.
	 */
	@Override
	protected void onFinish(FrameState frame) {
		game.remaining--;
		if (game.remaining <= 0) {
			game.stageSprite.selectChild(frame, 5);
		} else {
			game.stage--;
			game.stageSprite.selectChild(frame, 1);
		}
	}

}
