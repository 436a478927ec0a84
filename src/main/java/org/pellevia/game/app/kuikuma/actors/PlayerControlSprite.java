package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.GroupSprite;
import org.pellevia.game.common.sprite.HitShape;
import org.pellevia.game.common.sprite.KeyPressState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.TouchState;
import org.pellevia.game.geom.Point;

/**
 * Group handling the player's movement, facing and animation state
 * switching.
 */
class PlayerControlSprite extends GroupSprite {

	final GameScreen game;

	PlayerControlSprite(GameScreen game, int kind, int x, int y, HitShape[] shapes, Sprite[] children) {
		super(kind, x, y, shapes, children);
		this.game = game;
	}

	/**
	 * Input is read only while not paused. Bee touches are still checked and children updated
	 * every frame.
	 */
	@Override
	public void update(FrameState frame) {
		if (!game.paused) {

			KeyPressState up = game.gamePad.keys.getKeyState(GamePad.UP);
			// Keys give -1, 0 or +1 per axis. Opposite keys cancel to 0.
			int directionY = (up.isPressed() || up.isDown()) ? -1 : 0;

			KeyPressState left = game.gamePad.keys.getKeyState(GamePad.LEFT);
			int directionX = (left.isPressed() || left.isDown()) ? -1 : 0;

			KeyPressState down = game.gamePad.keys.getKeyState(GamePad.DOWN);
			if (down.isPressed() || down.isDown()) {
				directionY++;
			}

			KeyPressState right = game.gamePad.keys.getKeyState(GamePad.RIGHT);
			if (right.isPressed() || right.isDown()) {
				directionX++;
			}

			Point pos = game.kuma.getPosition();
			int px = pos.x + GameScreen.kumaWidth / 2 + GameScreen.startX;
			int py = pos.y + GameScreen.kumaHeight / 2 + GameScreen.startY;
			TouchState[] pointers = frame.getTouches();
			// Only the first two pointers count. A touch inside innerRect steers relative to the
			// kuma centre, with a dead zone of touchDeadZone on each side.
			for (int i = 0; i < 2; i++) {
				if ((pointers[i].isDown() || pointers[i].isJustPressed()) && game.innerRect.contains(pointers[i].getTouchX(), pointers[i].getTouchY())) {
					if (pointers[i].getTouchX() > px + GameScreen.touchDeadZone) {
						directionX++;
					} else if (pointers[i].getTouchX() < px - GameScreen.touchDeadZone) {
						directionX--;
					}
					if (pointers[i].getTouchY() > py + GameScreen.touchDeadZone) {
						directionY++;
					} else if (pointers[i].getTouchY() < py - GameScreen.touchDeadZone) {
						directionY--;
					}
				}
			}

			// Keys plus two touches can reach ±3 on an axis. Clamping keeps the step at 4 pixels
			// per axis.
			directionX = directionX < -1 ? -1 : directionX > 1 ? 1 : directionX;
			directionY = directionY < -1 ? -1 : directionY > 1 ? 1 : directionY;
			Point newPos = game.kuma.getPosition();
			newPos.x += directionX * 4;
			newPos.y += directionY * 4;
			game.moveArea.clampTo(newPos);

			// Facing keeps its last value when there is no horizontal input. 0 is chosen for
			// negative x, 1 for positive.
			if (directionX != 0) {
				game.direction = directionX < 0 ? 0 : 1;
			}

			int bodyState = game.kumaBodySprite.getSelectedIndex();
			KeyPressState space = game.gamePad.keys.getKeyState(GamePad.ATTACK);
			if (space.isPressed() || space.isDown()) {
				// Body states 3 and 4 are never reselected while one of them is active.
				if (bodyState != 3 && bodyState != 4) {
					if (game.direction == 0) {
						game.kumaBodySprite.selectChild(frame, 3);
					} else {
						game.kumaBodySprite.selectChild(frame, 4);
					}
				}
			}

			// Selects 1 when not moving and 2 when moving, and only when the index differs. Read
			// again, so a swing selected just above is not overridden.
			bodyState = game.kumaBodySprite.getSelectedIndex();
			if (bodyState != 3 && bodyState != 4) {
				if (directionX == 0 && directionY == 0) {
					if (bodyState != 1) {
						game.kumaBodySprite.selectChild(frame, 1);
					}
				} else {
					if (bodyState != 2) {
						game.kumaBodySprite.selectChild(frame, 2);
					}
				}
			}
		}
		game.checkBeeTouch(frame);
		super.update(frame);
	}

}
