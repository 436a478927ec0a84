package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.R;
import org.robolectric.RobolectricTestRunner;

/** The last apple shows the clear banner, saves the run for stage 2, and stage 2 is laid out anew. */
@RunWith(RobolectricTestRunner.class)
public class StageClearTest {

	@Test
	public void lastAppleClearsTheStage() throws Exception {
		GameScreenHost h = new GameScreenHost();
		h.newGame();
		GameScreen g = h.game;
		for (int i = 0; i < 3; i++) {
			h.place(g.apples[i], 12, 20 * i - 2); // where a swing either way reaches
		}
		h.host.hold(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		assertTrue("clear", h.until(() -> h.state() == 3));
		assertEquals(60, g.score);
		assertTrue("clear banner", h.until(() -> h.shows(282, 140, R.drawable.clear2)));

		assertTrue("stage 2", h.until(() -> h.state() == 2 && g.stage == 2));
		assertEquals("saved for stage 2", "1 3 2 60", GameScreenHost.savedRun());
		assertEquals("60 2 3/3 3", h.hud());
		for (int i = 0; i < g.appleCount; i++) {
			boolean placed = g.apples[i].isVisible() && g.apples[i].getPosition().x < GameScreen.screenWidth;
			assertEquals("apple " + i, i < 3, placed);
		}
		for (int i = 0; i < g.beeCount; i++) { // stage 2's row: two one-point bees
			assertEquals("bee " + i, i < 2, g.bees[i].isVisible() && g.bees[i].isLive());
			assertEquals(i < 2 ? 1 : 0, g.beeHitPoints[i]);
		}
	}
}
