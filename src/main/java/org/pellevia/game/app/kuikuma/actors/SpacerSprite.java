/*
 * Animation built from only kind, target scene and frame delay, with no position, image or hit
 * shape.
 */
package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that only performs the base update step.
 */
class SpacerSprite extends AnimatedSprite {

	final GameScreen game;

	SpacerSprite(GameScreen game, int kind, int targetSceneId, int frameDelay) {
		super(kind, targetSceneId, frameDelay);
		this.game = game;
	}

	/**
	 * Calls only the base step, so each update behaves as AnimatedSprite's own.
	 */
	@Override
	public void update(FrameState frame) {
		super.update(frame);
	}

}
