/*
 * Follows a pointer from SpriteStatus samples: its position, whether it is held (ON or MOVE), and
 * press and release edge flags that stay set until clearEdges.
 */
package org.pellevia.game.common.sprite;

public class TouchState {

	int touchX, touchY;

	boolean pressed, justPressed, justReleased;

	void update(SpriteStatus status) {
		touchX = status.x;
		touchY = status.y;

		// Edge flags are only ever set here, so clearEdges must run between frames or they stay
		// true.
		if (pressed) {
			if (status.kind == null || status.kind == StatusKind.NULL
					|| status.kind == StatusKind.OFF) {
				justReleased = true;
			}
		} else {
			if (status.kind == StatusKind.ON || status.kind == StatusKind.MOVE) {
				justPressed = true;
			}
		}

		// Computed after the checks above so they compare against the previous sample; previously
		// up with status ON sets justPressed and pressed.
		pressed = status.kind == StatusKind.ON
				|| status.kind == StatusKind.MOVE;

	}

	public boolean isDown() {
		return pressed;
	}

	public boolean isJustPressed() {
		return justPressed;
	}

	void clearEdges() {
		justPressed = false;
		justReleased = false;
	}

	public int getTouchX() {
		return touchX;
	}

	public int getTouchY() {
		return touchY;
	}
}
