package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.cache.ContextStoreFactory;
import org.pellevia.cache.DataSources;
import org.pellevia.game.app.kuikuma.kpi.records.RankingList;
import org.pellevia.game.app.kuikuma.kpi.records.ScoreEntry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Boards and the saved run go into mcmining.db and a fresh RankingStore reads them back. */
@RunWith(RobolectricTestRunner.class)
public class RankingStoreTest {

	@Test
	public void boardsAndSavedRunPersist() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataSources.setAndroidFactory(new ContextStoreFactory(app));
		RankingStore first = new RankingStore();
		first.insertScore(3, 500); // (stage, score), as GameOverSprite calls it
		Thread.sleep(5); // rows are stamped in ms: a rewrite in the same ms is not newer and is dropped
		first.insertScore(5, 200);
		first.saveScore(2, 4, 700); // lives, stage, score

		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mcmining.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT group_concat(name, ' ') FROM (SELECT name FROM sqlite_master"
				+ " WHERE type = 'table' AND name LIKE 'kuikuma%' ORDER BY name)", null);
		c.moveToFirst();
		assertEquals("kuikuma_score kuikuma_sv", c.getString(0));
		c.close();
		db.close();

		RankingStore restarted = new RankingStore();
		restarted.loadBoards();
		restarted.loadSummary();
		// the stage board (stageBoard) and the score board (scoreBoard) are separate rows
		assertEquals("5/200 3/500 0/0", top(restarted.stageBoard, 3));
		assertEquals("3/500 5/200 0/0", top(restarted.scoreBoard, 3));
		assertEquals(10, restarted.stageBoard.getEntries().size());
		assertEquals(10, restarted.scoreBoard.getEntries().size());
		assertEquals("1 2 4 700", restarted.summary.getType() + " " + restarted.summary.getLives() + " "
				+ restarted.summary.getStage() + " " + restarted.summary.getScore());

		restarted.clearRecords();
		RankingStore again = new RankingStore();
		again.loadSummary();
		assertEquals(0, again.summary.getType());
	}

	/** "stage/score" of the first n entries. */
	static String top(RankingList board, int n) {
		StringBuilder s = new StringBuilder();
		List<?> entries = board.getEntries();
		for (int i = 0; i < n; i++) {
			ScoreEntry e = (ScoreEntry) entries.get(i);
			s.append(i == 0 ? "" : " ").append(e.getStage()).append('/').append(e.getScore());
		}
		return s.toString();
	}
}
