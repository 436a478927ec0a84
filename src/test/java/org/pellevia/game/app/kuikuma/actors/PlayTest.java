package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.geom.Point;
import org.robolectric.RobolectricTestRunner;

/** The bear moves by key, pad and touch; the swing goes by facing, eats apples and hits bees. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Test
	public void bearMovesSwingsByFacingAndScores() throws Exception {
		GameScreenHost h = new GameScreenHost();
		h.newGame();
		GameScreen g = h.game;
		h.parkBees();
		Point k = g.kuma.getPosition();
		final int x0 = k.x, y0 = k.y;
		h.host.hold(KeyEvent.KEYCODE_DPAD_LEFT, 3);
		assertTrue("key left", h.until(() -> k.x < x0));
		h.still();
		final int x1 = k.x;
		assertEquals(y0, k.y);
		assertEquals(0, g.direction);

		h.host.touch(99, 187, 3); // the pad's Right button
		assertTrue("pad right", h.until(() -> k.x > x1));
		h.still();
		final int x2 = k.x;
		assertEquals(y0, k.y);
		assertEquals(1, g.direction);

		h.host.touch(x2 + 23 + GameScreen.startX, y0 + 29 - 60, 3); // in the play area, above the bear
		assertTrue("touch up", h.until(() -> k.y < y0));
		h.still();
		assertEquals(x2, k.x);

		h.host.hold(KeyEvent.KEYCODE_DPAD_LEFT, 1);
		assertTrue(h.until(() -> g.direction == 0));
		h.still();
		h.place(g.apples[0], -35, 10); // reached by the left swing only
		h.place(g.apples[1], 60, 10); // reached by the right swing only
		g.apples[2].setPosition(GameScreen.doubleWidth, GameScreen.doubleHeight);
		h.swing(() -> g.applesLeft == 2);
		assertEquals(20, g.score);
		assertFalse(g.apples[0].isVisible());
		assertTrue(g.apples[1].isVisible());

		h.host.hold(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
		assertTrue(h.until(() -> g.direction == 1));
		h.still();
		h.place(g.bees[0], 50, 15); // stage 1's bee, one hit point, clear of the bear
		h.swing(() -> g.applesLeft == 1 && !g.bees[0].isLive());
		assertEquals("apple +20, used-up bee +50", 90, g.score);
		assertEquals("no shock", 2, h.state());
		assertEquals("90 1 1/3 3", h.hud());
	}
}
