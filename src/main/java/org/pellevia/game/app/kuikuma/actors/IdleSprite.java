package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that does nothing when it starts.
 */
class IdleSprite extends AnimatedSprite {

	final GameScreen game;

	IdleSprite(GameScreen game, int kind, int image, int sound, int trigger, int x, int y, int width, int height, int posX, int posY, int frames) {
		super(kind, image, sound, trigger, x, y, width, height, posX, posY, frames);
		this.game = game;
	}

	/**
	 * Empty on purpose: starting this animation changes no game state.
	 */
	@Override
	protected void onStart(FrameState frame) {
	}

}
