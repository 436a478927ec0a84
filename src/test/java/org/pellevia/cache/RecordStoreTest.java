/*
 * Runs a full round trip on the SQLite store. The test migrates the tables a second time, then
 * saves two RankingList boards and one SvRecord in one committed session. A second session loads
 * them back by key and checks their fields. A board that was never saved loads as null.
 */
package org.pellevia.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.data.record.DateTime;
import org.pellevia.game.app.kuikuma.kpi.AppKpi;
import org.pellevia.game.app.kuikuma.kpi.records.RankingList;
import org.pellevia.game.app.kuikuma.kpi.records.ScoreEntry;
import org.pellevia.game.app.kuikuma.kpi.records.SvRecord;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataSources, the generation migration, and Session save/load of items in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

	@Test
	public void migratesThenSavesAndLoadsItems() throws Exception {
		DataSources.setAndroidFactory(new ContextStoreFactory(RuntimeEnvironment.getApplication()));
		Store store = AppKpi.getTable(65536);
		// a second migration finds both tables (creating them again would throw)
		AppKpi.getInstance().migrate();

		RankingList board = new RankingList();
		board.setRankingType((byte) 1);
		ScoreEntry named = new ScoreEntry();
		named.setKind((byte) 1);
		named.setDate(new DateTime(2024, 5, 6, 7, 8, 9));
		named.setStage(4);
		named.setScore(300);
		ScoreEntry plain = new ScoreEntry();
		plain.setStage(2);
		plain.setScore(100);
		board.getEntries().add(named);
		board.getEntries().add(plain);
		SvRecord run = new SvRecord();
		run.setType((byte) 1);
		run.setLives(2);
		run.setStage(3);
		run.setScore(450);

		Session session = store.openSession();
		session.begin();
		// The tables are looked up by owner and key, here kuikuma/score and kuikuma/sv.
		assertTrue(session.contains("kuikuma", "score"));
		assertTrue(session.contains("kuikuma", "sv"));
		session.save(board, Consistency.ONE);
		session.save(new RankingList(), Consistency.ONE); // ranking type 0, no entries
		session.save(run, Consistency.ONE);
		session.commit();

		session = store.openSession();
		session.begin();
		RankingList query = new RankingList();
		query.setRankingType((byte) 1);
		RankingList loaded = (RankingList) session.load(query, Consistency.ONE);
		// The loaded board's metadata data holds the ranking type as its only byte.
		assertArrayEquals(new byte[] { 1 }, loaded.getMetadata().getData());
		assertEquals(2, loaded.getEntries().size());
		ScoreEntry first = (ScoreEntry) loaded.getEntries().get(0);
		ScoreEntry second = (ScoreEntry) loaded.getEntries().get(1);
		assertEquals("1 4 300", first.getKind() + " " + first.getStage() + " " + first.getScore());
		// The plain entry never set a kind, so it reads back as 0.
		assertEquals("0 2 100", second.getKind() + " " + second.getStage() + " " + second.getScore());
		// A fresh RankingList has ranking type 0, so this load finds the empty board saved above.
		assertEquals(0, ((RankingList) session.load(new RankingList(), Consistency.ONE)).getEntries().size());
		SvRecord saved = (SvRecord) session.load(new SvRecord(), Consistency.ONE);
		assertEquals("1 2 3 450", saved.getType() + " " + saved.getLives() + " " + saved.getStage() + " " + saved.getScore());
		query.setRankingType((byte) 2);
		// No board with ranking type 2 was ever saved, so the load returns null.
		assertNull(session.load(query, Consistency.ONE));
		session.commit();
	}
}
