package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that saves the run record for the next stage when it
 * finishes.
 */
class ResultHudSprite extends AnimatedSprite {

	final GameScreen game;

	ResultHudSprite(GameScreen game, int kind, int x, int y, int targetSceneId, int frameDelay, int sndId, int imageId, int srcX, int srcY, int srcWidth, int srcHeight) {
		super(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY, srcWidth, srcHeight);
		this.game = game;
	}

	/**
	 * Saves stage + 1, so the saved record points at the following stage. lives and score are
	 * carried over unchanged.
	 */
	@Override
	protected void onFinish(FrameState frame) {
		TitleScene.kpi.saveScore(game.lives, game.stage + 1, game.score);
	}

}
