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

	InputManager keys;
	
	int key;
	
	/**
	 * コンストラクタです。
	 * 
	 * @param keys
	 * @param key
	 * @param children 子供のスプライト配列
	 */
	public ContinueButton(InputManager keys, int key, Sprite[] children) {
		// Index 1 at 0,0 with child 1 shown by default.
		super(1, 0, 0, 1, children);
		this.keys = keys;
		this.key = key;
	}

	@Override
	public void update(FrameState state) {
		KeyPressState ks = keys.getKeyState(key);
		// Child 2 shows while the key is down or pressed, otherwise child 1. The choice is
		// made before super.update runs.
		if (ks.isDown() || ks.isPressed()) {
			selectChild(state, 2);
		} else {
			selectChild(state, 1);
		}
		super.update(state);
	}

}
