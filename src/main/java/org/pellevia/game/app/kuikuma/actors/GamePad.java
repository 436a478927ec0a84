package org.pellevia.game.app.kuikuma.actors;

import android.view.KeyEvent;

import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.common.IntTriple;
import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.ButtonSprite;
import org.pellevia.game.common.sprite.GroupSprite;
import org.pellevia.game.common.sprite.HitShapeList;
import org.pellevia.game.common.sprite.InputManager;
import org.pellevia.game.common.sprite.KeyBinding;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.TextSprite;
import org.pellevia.game.common.sprite.VirtualInputSprite;
import org.pellevia.game.geom.Rect2;

/**
 * The game's input: virtual keys 1 up, 2 down, 3 left, 4 right and 5 attack, bound to the D-pad
 * (centre and space for attack), and an on-screen pad of five buttons in the left panel, below the
 * HUD. The pad's group goes before the actors, so the key states are fresh when they are read.
 */
class GamePad {

	static final int UP = 1;
	static final int DOWN = 2;
	static final int LEFT = 3;
	static final int RIGHT = 4;
	static final int ATTACK = 5;

	/**
	 * The virtual keys. GameScreen registers it among its controller's children, so the D-pad keys
	 * count as handled.
	 */
	InputManager keys;

	/**
	 * Empty at first; GameScreen fills it with the HUD icons and texts.
	 */
	GroupSprite emptyGroup;

	/**
	 * The pad: a VirtualInputSprite over keys holding the buttons, then emptyGroup.
	 */
	GroupSprite rootGroup;

	GamePad() {
		keys = new InputManager(new KeyBinding[] {
				new KeyBinding(UP, new int[] {KeyEvent.KEYCODE_DPAD_UP}),
				new KeyBinding(DOWN, new int[] {KeyEvent.KEYCODE_DPAD_DOWN}),
				new KeyBinding(LEFT, new int[] {KeyEvent.KEYCODE_DPAD_LEFT}),
				new KeyBinding(RIGHT, new int[] {KeyEvent.KEYCODE_DPAD_RIGHT}),
				new KeyBinding(ATTACK, new int[] {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_SPACE}),
		}, null);
		// A cross of 36 x 30 buttons centred in the 122 px panel below the HUD rows (y 10 to 120),
		// and a wide attack button under it.
		GroupSprite buttons = new GroupSprite(0, 0, 0, new Sprite[] {
				createButton(UP, 43, 138, 36, 30, "Up"),
				createButton(LEFT, 5, 172, 36, 30, "Left"),
				createButton(RIGHT, 81, 172, 36, 30, "Right"),
				createButton(DOWN, 43, 206, 36, 30, "Down"),
				createButton(ATTACK, 11, 246, 100, 36, "Attack"),
		});
		emptyGroup = new GroupSprite(0, 0, 0, new Sprite[0]);
		rootGroup = new GroupSprite(0, 0, 0, new Sprite[] {
				new VirtualInputSprite(0, 0, 0, keys, buttons),
				emptyGroup,
		});
	}

	/**
	 * One pad button: a ButtonSprite that presses the key while touched, a ContinueButton showing
	 * it released (btn_inactive) or pressed (btn_active) scaled to the button, and its label
	 * centred on it.
	 */
	GroupSprite createButton(int key, int x, int y, int width, int height, String label) {
		return new GroupSprite(0, 0, 0, new Sprite[] {
				new ButtonSprite(0, x, y, keys, key, new Rect2(0, 0, width, height)),
				new ContinueButton(keys, key, new Sprite[] {
						new AnimatedSprite(1, x, y, 0, 1, 0, R.drawable.btn_inactive, 0, 0, width, height, (HitShapeList) null),
						new AnimatedSprite(2, x, y, 0, 1, 0, R.drawable.btn_active, 0, 0, width, height, (HitShapeList) null),
				}),
				new TextSprite(0, x + width / 2, y + (height - 11) / 2, 11, 2, new IntTriple(0, 0, 0), label),
		});
	}

	GroupSprite getRootGroup() {
		return rootGroup;
	}

}
