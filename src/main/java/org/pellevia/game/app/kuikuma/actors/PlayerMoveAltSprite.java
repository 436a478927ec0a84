/*
 * Animation that, each time it starts, clears the screen's hit flag and then hands itself to the
 * apple, bee and kuma hit handlers in that order.
 */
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

	PlayerMoveAltSprite(GameScreen game, int kind, int x, int y, int targetSceneId, int frameDelay, int sndId, int imageId, int srcX, int srcY, HitShape shape) {
		super(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY, shape);
		this.game = game;
	}

	@Override
	protected void onStart(FrameState frame) {
		// Reset before the three checks, so a value left over from an earlier start does not carry
		// into them.
		game.hitFlag = false;
		game.onAppleHit(frame, this);
		game.onBeeHit(frame, this);
		game.onKumaHit(frame, this);
	}

}
