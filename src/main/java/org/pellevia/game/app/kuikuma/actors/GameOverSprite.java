package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that pauses play when it starts and either records the
 * final score or saves the run with one life less.
 */
class GameOverSprite extends AnimatedSprite {

	final GameScreen game;

	GameOverSprite(GameScreen game, int kind, int image, int sound, int trigger, int x, int y, int width, int height, int posX, int posY, int frames) {
		super(kind, image, sound, trigger, x, y, width, height, posX, posY, frames);
		this.game = game;
	}

	/**
	 * With one or fewer remaining, the result goes to the boards and the saved record is cleared.
	 * Otherwise the run is saved at the same stage with one fewer remaining.
	 */
	@Override
	protected void onStart(FrameState frame) {
		game.paused = true;
		game.shockSwitch.selectChild(frame, 2);
		game.headSwitch.selectChild(frame, 1);
		game.kumaBodySprite.selectChild(frame, 1);
		if (game.remaining <= 1) {
			TitleScene.kpi.insertScore(game.stage, game.score);
			TitleScene.kpi.clearRecords();
		} else {
			TitleScene.kpi.saveScore(game.remaining - 1, game.stage, game.score);
		}
	}

}
