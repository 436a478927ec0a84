package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SwitchSprite;
import org.pellevia.game.common.sprite.TouchState;

/**
 * 続きから始めるボタン。セーブがある場合のみ有効になります。
 */
class ContinueGroup extends SwitchSprite {
	
	/**
	 * コンストラクタです。
	 * 
	 * @param index
	 * @param xp
	 * @param yp
	 * @param defaultChild
	 * @param children
	 */
	ContinueGroup(int index, int xp, int yp, int defaultChild, Sprite[] children) {
		super(index, xp, yp, defaultChild, children);
	}

	@Override
	public void update(FrameState state) {
		// super.update runs before the child is chosen for this frame.
		super.update(state);
		// loadSummary reads the store only once per RankingStore. A type of 0 or below selects the
		// inactive child 1, and touches are then ignored.
		TitleScene.kpi.loadSummary();
		int n = (TitleScene.kpi.summary.getType() <= 0) ? 1 : 2;
		selectChild(state, n);
		if (n != 1) {
			if (state.getTouchCount() > 0) {
				for (TouchState ts : state.getTouches()) {
					if (ts.isJustPressed() || ts.isDown()) {
						// Hit id 2 is shared by both continue images. A held or fresh touch there
						// sets continued to true and requests scene 3.
						if (hitTest(2, ts.getTouchX(), ts.getTouchY())) {
							state.getLogger().debug("touch",
									"next scene, continue");
							GameScreen.continued = true;
							state.nextSceneId = 3;
						}
					}
				}
			}
		}
	}
}
