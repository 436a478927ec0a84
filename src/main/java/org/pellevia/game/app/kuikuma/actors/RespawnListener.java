package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteListener;

/**
 * Hides the sender, decrements the lives counter, adds the bonus
 * points and asks the screen whether the round is over.
 */
class RespawnListener implements SpriteListener {

	final GameScreen game;

	RespawnListener(GameScreen game) {
		this.game = game;
	}

	/**
	 * Lives and score change before checkStageClear runs, so the check sees this respawn already
	 * counted.
	 */
	@Override
	public void onEvent(Sprite sender, Object message) {
		FrameState state = game.appleHitTarget;
		sender.setVisible(false);
		sender.setPosition(GameScreen.doubleWidth, GameScreen.doubleHeight);
		game.applesLeft--;
		game.score += game.appleScore;
		game.hitFlag = true;
		game.checkStageClear(state);
	}

}
