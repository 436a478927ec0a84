package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.geom.Point;
import org.robolectric.RobolectricTestRunner;

/** PlayerControlSprite: the bear stays inside moveArea, and facing changes only with horizontal input. */
@RunWith(RobolectricTestRunner.class)
public class BearControlTest {

	@Test
	public void bearIsClampedAndKeepsItsFacing() throws Exception {
		GameScreenHost h = new GameScreenHost();
		h.newGame();
		GameScreen g = h.game;
		h.parkBees();
		Point k = g.kuma.getPosition();
		int[][] corners = {{KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0, 0, 0},
				{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 274, 266, 1}};
		for (int[] c : corners) {
			h.key(c[0], true);
			h.key(c[1], true);
			// the 4 px steps land on neither corner exactly: only the clamp stops the bear there
			assertTrue("corner " + c[2], h.until(() -> k.x == c[2] && k.y == c[3]));
			h.host.frames(5);
			h.key(c[0], false);
			h.key(c[1], false);
			h.still();
			assertEquals("held against the corner", c[2] + "," + c[3], k.x + "," + k.y);
			assertEquals(c[4], g.direction);
			h.host.hold(c[0] == KeyEvent.KEYCODE_DPAD_UP ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP, 3);
			assertTrue("moved back", h.until(() -> k.y != c[3]));
			assertEquals("vertical input keeps the facing", c[4], g.direction);
		}
	}
}
