package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that pauses play when it starts and either records the
 * final score or saves the run with one life less.
 */
class GameOverSprite extends AnimatedSprite {

	final GameScreen game;

	GameOverSprite(GameScreen game, int kind, int x, int y, int targetSceneId, int frameDelay, int sndId, int imageId, int srcX, int srcY, int srcWidth, int srcHeight) {
		super(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY, srcWidth, srcHeight);
		this.game = game;
	}

	/**
	 * With one or fewer lives, the result goes to the boards and the saved record is cleared.
	 * Otherwise the run is saved at the same stage with one life less.
	 */
	@Override
	protected void onStart(FrameState frame) {
		game.paused = true;
		game.shockSwitch.selectChild(frame, 2);
		game.headSwitch.selectChild(frame, 1);
		game.kumaBodySprite.selectChild(frame, 1);
		if (game.lives <= 1) {
			TitleScene.kpi.insertScore(game.stage, game.score);
			TitleScene.kpi.clearRecords();
		} else {
			TitleScene.kpi.saveScore(game.lives - 1, game.stage, game.score);
		}
	}

}
