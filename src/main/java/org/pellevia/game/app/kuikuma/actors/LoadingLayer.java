package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteController;

class LoadingLayer extends SpriteController {

	/**
	 * コンストラクタです。
	 * 
	 * @param index
	 * @param initialActive
	 * @param children
	 */
	LoadingLayer(int index, boolean initialActive, Sprite children) {
		super(index, initialActive, children);
	}

	@Override
	protected void resetAnimation(FrameState state) {
		// Called after super, so this visibility is the last one applied. The primary shows on
		// reset and hides once the layer ends.
		super.resetAnimation(state);
		state.setPrimaryVisible(true);
	}

	@Override
	protected void onEnd(FrameState state) {
		super.onEnd(state);
		state.setPrimaryVisible(false);
	}

}
