package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that saves the run record for the next stage when it
 * finishes.
 */
class ResultHudSprite extends AnimatedSprite {

	final GameScreen game;

	ResultHudSprite(GameScreen game, int kind, int image, int sound, int trigger, int x, int y, int width, int height, int posX, int posY, int frames) {
		super(kind, image, sound, trigger, x, y, width, height, posX, posY, frames);
		this.game = game;
	}

	/**
	 * Saves stage + 1, so the saved record points at the following stage. remaining and score are
	 * carried over unchanged.
	 */
	@Override
	protected void onFinish(FrameState frame) {
		TitleScene.kpi.saveScore(game.remaining, game.stage + 1, game.score);
	}

}
