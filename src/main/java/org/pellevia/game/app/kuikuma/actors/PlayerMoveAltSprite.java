package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.HitShape;

/**
 * Animation that clears the hit flag and runs the hit checks when it
 * starts.
 */
class PlayerMoveAltSprite extends AnimatedSprite {

	final GameScreen game;

	PlayerMoveAltSprite(GameScreen game, int kind, int image, int sound, int x, int y, int width, int height, int posX, int posY, HitShape shape) {
		super(kind, image, sound, x, y, width, height, posX, posY, shape);
		this.game = game;
	}

	/**
	 * Same order as the other move animation: the flag is cleared, then the apple, tree and kuma
	 * checks run.
	 */
	@Override
	protected void onStart(FrameState frame) {
		game.hitFlag = false;
		game.onAppleHit(frame, this);
		game.onTreeHit(frame, this);
		game.onKumaHit(frame, this);
	}

}
