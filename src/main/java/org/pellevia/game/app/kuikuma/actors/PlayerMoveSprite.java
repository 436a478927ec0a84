package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.HitShape;

/**
 * Animation that clears the hit flag and runs the hit checks when it
 * starts.
 */
class PlayerMoveSprite extends AnimatedSprite {

	final GameScreen game;

	PlayerMoveSprite(GameScreen game, int kind, int image, int sound, int x, int y, int width, int height, int posX, int posY, HitShape shape) {
		super(kind, image, sound, x, y, width, height, posX, posY, shape);
		this.game = game;
	}

	/**
	 * hitFlag is cleared first, so only a hit found by the apple, tree or kuma checks in this
	 * start can set it again.
	 */
	@Override
	protected void onStart(FrameState frame) {
		game.hitFlag = false;
		game.onAppleHit(frame, this);
		game.onTreeHit(frame, this);
		game.onKumaHit(frame, this);
	}

}
