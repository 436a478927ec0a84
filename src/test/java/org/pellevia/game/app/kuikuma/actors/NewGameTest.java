package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.R;
import org.robolectric.RobolectricTestRunner;

/** New Game on the title starts the game scene at stage 1, 3 lives, score 0. */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

	@Test
	public void newGameStartsStageOneEvenWithASavedRun() throws Exception {
		GameScreenHost h = new GameScreenHost();
		TitleScene.kpi.saveScore(1, 7, 500); // a saved run, which New Game must not take up
		h.newGame();
		GameScreen g = h.game;
		assertFalse(GameScreen.continued);
		assertEquals("stage lives score apples", "1 3 0 3/3",
				g.stage + " " + g.lives + " " + g.score + " " + g.applesLeft + "/" + g.appleTotal);
		assertEquals("0 1 3/3 3", h.hud());
		assertTrue("title gone", h.until(() -> !h.shows(470, 5, R.drawable.title_l)));
	}
}
