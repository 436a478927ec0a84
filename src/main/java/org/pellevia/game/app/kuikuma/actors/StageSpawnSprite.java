/*
 * Animation with its own hit shapes that, once it finishes, switches the game screen's shared head
 * switch sprite to child 3.
 */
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

	StageSpawnSprite(GameScreen game, int kind, int x, int y, int targetSceneId, int frameDelay, int sndId, int imageId, int srcX, int srcY, int srcWidth, int srcHeight, HitShape[] shapes) {
		super(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY, srcWidth, srcHeight, shapes);
		this.game = game;
	}

	/**
	 * Done in the finish hook rather than at start, so the head keeps its current child until this
	 * animation ends.
	 */
	@Override
	protected void onFinish(FrameState frame) {
		game.headSwitch.selectChild(frame, 3);
	}

}
