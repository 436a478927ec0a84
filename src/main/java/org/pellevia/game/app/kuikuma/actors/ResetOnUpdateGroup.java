/*
 * Switch sprite that, each frame, runs the normal switch update and then asks the game screen to
 * refresh its labels.
 */
package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SwitchSprite;

/**
 * {@link SwitchSprite} that refreshes the screen's labels after each
 * update step.
 */
class ResetOnUpdateGroup extends SwitchSprite {

	final GameScreen game;

	ResetOnUpdateGroup(GameScreen game, int kind, int x, int y, int defaultSceneId, Sprite[] children) {
		super(kind, x, y, defaultSceneId, children);
		this.game = game;
	}

	@Override
	public void update(FrameState state) {
		// Base update runs first, so the refreshed labels show values the children changed during
		// this same step.
		super.update(state);
		game.updateLabels();
	}

}
