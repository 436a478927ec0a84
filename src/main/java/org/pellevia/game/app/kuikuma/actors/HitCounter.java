package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteListener;
import org.pellevia.game.common.sprite.SwitchSprite;

/**
 * Counts down the hit points of a bee, adds points and switches the
 * bee to state 3 once they are used up.
 */
class HitCounter implements SpriteListener {

	final GameScreen game;

	HitCounter(GameScreen game) {
		this.game = game;
	}

	/**
	 * sender.getKind() indexes beeHitPoints. Each hit adds beeHitScore. The hit that uses them
	 * up adds beeKillScore instead and moves the bee to state 3. A bee already in state 3 returns
	 * early, with no points and no hitFlag.
	 */
	@Override
	public void onEvent(Sprite sender, Object message) {
		FrameState state = game.beeHitTarget;
		if (sender.isVisible()) {
			game.beeHitPoints[sender.getKind()]--;
			if (game.beeHitPoints[sender.getKind()] <= 0) {
				SwitchSprite bee = (SwitchSprite) sender;
				SwitchSprite type = (SwitchSprite) bee.getActiveChild();
				if (type.getSelectedIndex() == 3) {
					return;
				}
				game.score += game.beeKillScore;
				type.selectChild(state, 3);
			} else {
				game.score += game.beeHitScore;
			}
			game.hitFlag = true;
		}
	}

}
