/*
 * Animation that clears the shared hit flag on start, then passes itself to the apple, bee and
 * kuma hit handlers of the game screen, one after another.
 */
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

	PlayerMoveSprite(GameScreen game, int kind, int x, int y, int targetSceneId, int frameDelay, int sndId, int imageId, int srcX, int srcY, HitShape shape) {
		super(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY, shape);
		this.game = game;
	}

	@Override
	protected void onStart(FrameState frame) {
		// Cleared first, so the checks that follow begin from false rather than from a previous
		// frame's result.
		game.hitFlag = false;
		game.onAppleHit(frame, this);
		game.onBeeHit(frame, this);
		game.onKumaHit(frame, this);
	}

}
