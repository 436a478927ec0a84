/*
 * Plays through every life by putting a live bee on the bear. Each shock saves the run with one
 * life fewer and restarts stage 1. The last shock clears the saved run, writes the top entry of
 * both ranking boards, and returns to the title menu.
 */
package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.app.kuikuma.kpi.records.ScoreEntry;
import org.robolectric.RobolectricTestRunner;

/** A live bee costs a life (saved, stage restarts); the last one ends the game into the boards. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	@Test
	public void beesTakeTheLivesThenTheGameEnds() throws Exception {
		GameScreenHost h = new GameScreenHost();
		h.newGame();
		GameScreen g = h.game;
		// The game starts with 3 lives, so the first two shocks leave 2 and then 1.
		for (int lives = 2; lives >= 1; lives--) {
			final int left = lives;
			h.place(g.bees[0], 0, 0); // a live bee on the bear
			// State 4 is the shock, and the game pauses during it.
			assertTrue("shock", h.until(() -> h.state() == 4 && g.paused));
			assertEquals(2, g.shockSwitch.getSelectedIndex());
			// The saved run reads type, lives, stage and score, for example "1 2 1 0".
			assertTrue("saved", h.until(() -> GameScreenHost.savedRun().equals("1 " + left + " 1 0")));
			assertTrue("restart", h.until(() -> h.state() == 2 && g.lives == left));
			assertEquals(1, g.stage);
			assertTrue(g.bees[0].isLive());
		}
		h.place(g.bees[0], 0, 0);
		assertTrue("game over", h.until(() -> h.state() == 5));
		assertTrue("game over banner", h.until(() -> h.shows(282, 140, R.drawable.gameover)));
		// Game over resets the saved run to all zeros.
		assertEquals("saved run cleared", "0 0 0 0", GameScreenHost.savedRun());
		RankingStore s = new RankingStore();
		s.loadBoards();
		// Both boards must have this run as their top entry.
		for (Object e : new Object[] {s.stageBoard.getEntries().get(0), s.scoreBoard.getEntries().get(0)}) {
			ScoreEntry top = (ScoreEntry) e;
			assertEquals("kind stage score", "1 1 0", top.getKind() + " " + top.getStage() + " " + top.getScore());
		}
		assertTrue("title menu", h.until(() -> h.shows(470, 5, R.drawable.title_l)));
	}
}
