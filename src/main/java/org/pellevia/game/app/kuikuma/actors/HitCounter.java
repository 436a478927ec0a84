package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteListener;
import org.pellevia.game.common.sprite.SwitchSprite;

/**
 * Counts down the hit value of a slot, adds points and switches the
 * slot to state 3 once its value is used up.
 */
class HitCounter implements SpriteListener {

	final GameScreen game;

	HitCounter(GameScreen game) {
		this.game = game;
	}

	/**
	 * sender.getKind() indexes slotValues. Each hit adds soundVolume. The hit that uses the value
	 * up adds timeLimit instead and moves the farm to state 3. A farm already in state 3 returns
	 * early, with no points and no hitFlag.
	 */
	@Override
	public void onEvent(Sprite sender, Object message) {
		FrameState state = game.treeHitTarget;
		if (sender.isVisible()) {
			game.slotValues[sender.getKind()]--;
			if (game.slotValues[sender.getKind()] <= 0) {
				SwitchSprite farmGroup = (SwitchSprite) sender;
				SwitchSprite farm = (SwitchSprite) farmGroup.getActiveChild();
				if (farm.getSelectedIndex() == 3) {
					return;
				}
				game.score += game.timeLimit;
				farm.selectChild(state, 3);
			} else {
				game.score += game.soundVolume;
			}
			game.hitFlag = true;
		}
	}

}
