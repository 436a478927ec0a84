package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteController;

class MenuLayer extends SpriteController {

	MenuLayer(int index, boolean initialActive, Sprite children) {
		super(index, initialActive, children);
	}

	@Override
	protected void resetAnimation(FrameState state) {
		// Same visibility pattern as the loading layer: the primary shows after reset and hides on
		// end, each set after super.
		super.resetAnimation(state);
		state.setPrimaryVisible(true);
	}

	@Override
	protected void onEnd(FrameState state) {
		super.onEnd(state);
		state.setPrimaryVisible(false);
	}

}
