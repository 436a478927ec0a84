package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.HitShape;
import org.pellevia.game.common.sprite.TouchState;

/**
 * 最初から始めるボタンのスプライト。
 */
class NewGameButton extends AnimatedSprite {

	/**
	 * コンストラクタです。
	 * 
	 * @param index
	 * @param xp
	 * @param yp
	 * @param targetSceneId
	 * @param frameDelay
	 * @param sndId
	 * @param imageId
	 * @param xi
	 * @param yi
	 * @param width
	 * @param height
	 * @param hitShapes
	 */
	NewGameButton(int index, int xp, int yp, int targetSceneId, int frameDelay,
			int sndId, int imageId, int xi, int yi, int width,
			int height, HitShape hitShapes) {
		super(index, xp, yp, targetSceneId, frameDelay, sndId, imageId, xi, yi,
				width, height, hitShapes);
	}

	@Override
	public void update(FrameState state) {
		super.update(state);
		// Every touch is checked. A held touch (isDown) also counts, not only a fresh press.
		if (state.getTouchCount() > 0) {
			for (TouchState ts : state.getTouches()) {
				if (ts.isJustPressed() || ts.isDown()) {
					if (hitTest(1, ts.getTouchX(), ts.getTouchY())) {
						state.getLogger().debug("touch",
								"next scene, new game");
						// New game clears GameScreen.continued; the continue button sets it true.
						// Both then request scene 3.
						GameScreen.continued = false;
						state.nextSceneId = 3;
					}
				}
			}
		}
	}
	
}
