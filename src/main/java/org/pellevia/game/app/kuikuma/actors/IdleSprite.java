/*
 * Animation sprite whose start hook is left empty, so starting it changes no game screen state and
 * only inherited AnimatedSprite behaviour runs.
 */
package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;

/**
 * Animation that does nothing when it starts.
 */
class IdleSprite extends AnimatedSprite {

	final GameScreen game;

	IdleSprite(GameScreen game, int kind, int x, int y, int targetSceneId, int frameDelay, int sndId, int imageId, int srcX, int srcY, int srcWidth, int srcHeight) {
		super(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY, srcWidth, srcHeight);
		this.game = game;
	}

	/**
	 * The empty body replaces any inherited start action with nothing.
	 */
	@Override
	protected void onStart(FrameState frame) {
	}

}
