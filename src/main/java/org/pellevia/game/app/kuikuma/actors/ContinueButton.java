package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.InputManager;
import org.pellevia.game.common.sprite.KeyPressState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SwitchSprite;

/**
 * キーの状態に応じて表示を切り替えるボタンのスプライト。
 */
class ContinueButton extends SwitchSprite {

	InputManager save;
	
	int slot;
	
	/**
	 * コンストラクタです。
	 * 
	 * @param save
	 * @param slot
	 * @param children 子供のスプライト配列
	 */
	public ContinueButton(InputManager save, int slot, Sprite[] children) {
		// Index 1 at 0,0 with child 1 shown by default.
		super(1, 0, 0, 1, children);
		this.save = save;
		this.slot = slot;
	}

	@Override
	public void update(FrameState state) {
		KeyPressState ks = save.getKeyState(slot);
		// Child 2 shows while the slot's key is down or pressed, otherwise child 1. The choice is
		// made before super.update runs.
		if (ks.isDown() || ks.isPressed()) {
			selectChild(state, 2);
		} else {
			selectChild(state, 1);
		}
		super.update(state);
	}

}
