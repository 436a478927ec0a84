/*
 * Calls the game rules directly on a GameScreen with no loop running. It sets the stage state, the
 * bear's body and the bees' home points by hand. It checks the stage table's clamping, how bee hit
 * points and score change, when a bee's touch causes a shock, and when a stage counts as cleared.
 */
package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules under play, stage clear and game over, on a GameScreen of its own with no loop running (a null frame is allowed). */
public class GameRulesTest {

	@Test
	public void stageTableRows() {
		GameScreen g = new GameScreen();
		// Stage 1 uses the first row of the table.
		assertArrayEquals(new int[] {3, 1, 0, 0}, g.getStageParams(1));
		assertArrayEquals(new int[] {20, 0, 0, 5}, g.getStageParams(25));
		// Stage numbers past 25 clamp to the table's last row.
		assertArrayEquals("past the table: its last row", new int[] {20, 0, 0, 5}, g.getStageParams(26));
		assertArrayEquals(new int[] {20, 0, 0, 5}, g.getStageParams(1000));
	}

	@Test
	public void beeHitPointsRunOutAndAUsedUpBeeNeitherIsHitNorHurts() {
		GameScreen g = new GameScreen();
		g.stageSprite.selectChild(null, 2); // play
		g.kumaBodySprite.selectChild(null, 3); // a left swing
		// All bees are moved out of the play area, so only the bee placed below can be hit.
		for (BeeSprite b : g.bees) {
			b.posX = GameScreen.doubleWidth;
		}
		BeeSprite bee = g.bees[0];
		bee.selectChild(null, 2);
		g.beeHitPoints[0] = 7; // a type-2 bee, as StartSprite sets it
		onBear(g, bee, -35); // in the swing, clear of the bear
		// Each of the first six hits adds 10 points and leaves the bee live.
		for (int i = 1; i <= 6; i++) {
			g.onBeeHit(null, null);
			assertEquals(10 * i, g.score);
			assertTrue(bee.isLive());
		}
		g.onBeeHit(null, null);
		// The seventh hit uses up the last point: 60 + 10 + 40... the expected total is 110, so
		// the score jumps by 50 from 60.
		assertEquals("last point +50", 110, g.score);
		assertFalse(bee.isLive());
		// hitFlag is cleared here so the test can show that a used-up bee does not set it.
		g.hitFlag = false;
		g.onBeeHit(null, null);
		assertEquals("used up: no hit", 110, g.score);
		assertFalse(g.hitFlag);

		onBear(g, bee, 0);
		g.checkBeeTouch(null);
		assertEquals("used up: no shock", 2, g.stageSprite.getSelectedIndex());
		g.stageSprite.selectChild(null, 3);
		onBear(g, g.bees[1], 0); // a live bee
		g.checkBeeTouch(null);
		// In state 3 (the clear banner) a live bee's touch is ignored.
		assertEquals("no shock while the clear banner runs", 3, g.stageSprite.getSelectedIndex());
		g.stageSprite.selectChild(null, 2);
		g.checkBeeTouch(null);
		assertEquals("live bee shocks", 4, g.stageSprite.getSelectedIndex());
	}

	/**
	 * The bee's home point is set relative to the bear, with the hover offset added on top.
	 */
	static void onBear(GameScreen g, BeeSprite b, int dx) {
		b.posX = g.kuma.getPosition().x + dx;
		b.posY = g.kuma.getPosition().y;
	}

	@Test
	public void clearOnlyFromPlay() {
		GameScreen g = new GameScreen();
		g.applesLeft = 0;
		// Even with no apples left, states 1, 4 and 5 never turn into the clear state.
		for (int s : new int[] {1, 4, 5}) {
			g.stageSprite.selectChild(null, s);
			g.checkStageClear(null);
			assertEquals(s, g.stageSprite.getSelectedIndex());
		}
		g.stageSprite.selectChild(null, 2);
		g.applesLeft = 1;
		g.checkStageClear(null);
		assertEquals("apples left", 2, g.stageSprite.getSelectedIndex());
		g.applesLeft = 0;
		g.checkStageClear(null);
		assertEquals(3, g.stageSprite.getSelectedIndex());
	}
}
