package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.cache.ContextStoreFactory;
import org.pellevia.cache.DataSources;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rule: board insert order (ties broken by the other value) and the drop past 10. */
@RunWith(RobolectricTestRunner.class)
public class RankingBoardTest {

	@Test
	public void boardsKeepInsertOrderAndDropPastTen() throws Exception {
		DataSources.setAndroidFactory(new ContextStoreFactory(RuntimeEnvironment.getApplication()));
		RankingStore store = new RankingStore();
		for (int stage = 1; stage <= 11; stage++) {
			store.insertScore(stage, 120 - 10 * stage); // 1/110 ... 11/10
		}
		assertEquals("11/10 10/20 9/30 8/40 7/50 6/60 5/70 4/80 3/90 2/100", RankingStoreTest.top(store.stageBoard, 10));
		assertEquals("1/110 2/100 3/90 4/80 5/70 6/60 7/50 8/40 9/30 10/20", RankingStoreTest.top(store.scoreBoard, 10));

		store.insertScore(11, 15); // same stage as the top, higher score: goes above it
		store.insertScore(3, 100); // same score as 2/100, higher stage: goes above it
		assertEquals("11/15 11/10 10/20 9/30 8/40 7/50 6/60 5/70 4/80 3/100", RankingStoreTest.top(store.stageBoard, 10));
		assertEquals("1/110 3/100 2/100 3/90 4/80 5/70 6/60 7/50 8/40 9/30", RankingStoreTest.top(store.scoreBoard, 10));
		assertEquals(10, store.stageBoard.getEntries().size());
		assertEquals(10, store.scoreBoard.getEntries().size());
	}
}
