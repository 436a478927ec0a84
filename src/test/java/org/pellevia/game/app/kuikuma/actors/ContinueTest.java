/*
 * Drives the title screen through GameScreenHost. It first checks that Continue looks inactive and
 * ignores a touch while no run is saved. After saveScore stores a run, the button turns active,
 * and touching it starts the game at the saved stage, lives and score.
 */
package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.R;
import org.robolectric.RobolectricTestRunner;

/** Continue is inactive and deaf without a saved run; with one it resumes stage, score and lives. */
@RunWith(RobolectricTestRunner.class)
public class ContinueTest {

	@Test
	public void continueNeedsASavedRunAndResumesIt() throws Exception {
		GameScreenHost h = new GameScreenHost();
		assertTrue("inactive look", h.shows(20, 154, R.drawable.btn_inactive));
		h.host.touch(85, 173, 2);
		h.host.frames(20);
		// State 1 is the title; a touch on the inactive button starts nothing.
		assertEquals("touch ignored, no game", 1, h.state());
		assertTrue(h.shows(470, 5, R.drawable.title_l));

		TitleScene.kpi.saveScore(2, 5, 140); // lives, stage, score
		assertTrue("active look", h.until(() -> h.shows(20, 154, R.drawable.btn_active)));
		h.host.touch(85, 173, 1);
		GameScreen g = h.game;
		assertTrue("game started", h.until(() -> h.state() == 2 && g.stage == 5));
		assertTrue(GameScreen.continued);
		// Continuing restores stage 5, 2 lives and 140 points, with all 10 apples of the stage
		// left.
		assertEquals("stage lives score apples", "5 2 140 10/10",
				g.stage + " " + g.lives + " " + g.score + " " + g.applesLeft + "/" + g.appleTotal);
		// The HUD order is score, stage, apples left/apples, and lives.
		assertEquals("140 5 10/10 2", h.hud());
	}
}
