/*
 * Keeps the score board, the stage board and the saved run record in memory, loading each from the
 * KPI table only while it is still null. Boards are padded to RANKING_SIZE entries on load, so
 * insertScore can read ranks 0 to 9 and trim the entry pushed past the end. Each operation opens
 * its own session, begins it and commits in finally even after an error, and caught storage errors
 * are only printed.
 */
package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.cache.Consistency;
import org.pellevia.cache.Item;
import org.pellevia.cache.Session;
import org.pellevia.cache.StorageException;
import org.pellevia.game.app.kuikuma.kpi.AppKpi;
import org.pellevia.game.app.kuikuma.kpi.records.RankingList;
import org.pellevia.game.app.kuikuma.kpi.records.ScoreEntry;
import org.pellevia.game.app.kuikuma.kpi.records.SvRecord;
import org.pellevia.data.record.DateTime;

/**
 * Storage for the two ranking boards and the saved run record. Every
 * operation opens its own KPI session and commits it when done.
 */
class RankingStore {

	/**
	 * Length every board is padded to on load and trimmed back to after an insert.
	 */
	static int RANKING_SIZE = 10;

	RankingList scoreBoard;
	RankingList stageBoard;
	SvRecord summary;

	/**
	 * Only null boards are loaded, so after a successful first call the cached lists are reused.
	 */
	void loadBoards() {
		Session session = null;
		try {
			session = AppKpi.getTable(65536).openSession();
			session.begin();
			if (scoreBoard == null) {
				scoreBoard = newRanking(session, 0);
			}
			if (stageBoard == null) {
				stageBoard = newRanking(session, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null)
				try {
					session.commit();
				} catch (StorageException e1) {
					e1.printStackTrace();
				}
		}
	}

	/**
	 * rankingType 0 builds the score board and 1 the stage board. A stored board replaces the
	 * empty one, and a stored board with 3 entries gets 7 new ScoreEntry objects appended.
	 */
	private RankingList newRanking(Session session, int rankingType) throws StorageException {
		RankingList board = new RankingList();
		board.setRankingType((byte) rankingType);
		Item result = session.load(board, Consistency.ONE);
		if (result != null) {
			board = (RankingList) result;
		}
		for (int i = board.getEntries().size(); i < RANKING_SIZE; i++) {
			board.getEntries().add(new ScoreEntry());
		}
		return board;
	}

	void insertScore(int stage, int score) {
		loadBoards();
		int scoreRank = -1;
		int stageRank = -1;
		// The first rank the result beats wins; -1 means it beats no entry on that board.
		for (int rank = 0; rank < RANKING_SIZE; rank++) {
			ScoreEntry entry = (ScoreEntry) scoreBoard.getEntries().get(rank);
			// The score board compares score first and breaks ties on stage. An exactly equal
			// result ranks below the existing entry.
			if (score > entry.getScore() || score == entry.getScore() && stage > entry.getStage()) {
				scoreRank = rank;
				break;
			}
		}
		for (int rank = 0; rank < RANKING_SIZE; rank++) {
			ScoreEntry entry = (ScoreEntry) stageBoard.getEntries().get(rank);
			// The stage board uses the reverse order: stage first, then score.
			if (stage > entry.getStage() || stage == entry.getStage() && score > entry.getScore()) {
				stageRank = rank;
				break;
			}
		}
		// Nothing is written when neither board takes the result.
		if (scoreRank >= 0 || stageRank >= 0) {
			Session session = null;
			try {
				session = AppKpi.getTable(65536).openSession();
				session.begin();
				if (scoreRank >= 0) {
					ScoreEntry entry = new ScoreEntry();
					entry.setKind((byte) 1);
					entry.setDate(new DateTime());
					entry.setStage(stage);
					entry.setScore(score);
					// With ten entries, inserting makes eleven and removing index RANKING_SIZE
					// drops the old tenth. With scoreRank 2, old entries 2 to 8 move down one
					// place.
					scoreBoard.getEntries().add(scoreRank, entry);
					scoreBoard.getEntries().remove(RANKING_SIZE);
					scoreBoard.getMetadata().stampNow();
					session.save(scoreBoard, Consistency.ONE);
				}
				if (stageRank >= 0) {
					ScoreEntry entry = new ScoreEntry();
					entry.setKind((byte) 1);
					entry.setDate(new DateTime());
					entry.setStage(stage);
					entry.setScore(score);
					// The stage board is updated the same way, at its own rank.
					stageBoard.getEntries().add(stageRank, entry);
					stageBoard.getEntries().remove(RANKING_SIZE);
					stageBoard.getMetadata().stampNow();
					session.save(stageBoard, Consistency.ONE);
				}
			} catch (StorageException e) {
				e.printStackTrace();
			} finally {
				if (session != null)
					try {
						session.commit();
					} catch (StorageException e1) {
						e1.printStackTrace();
					}
			}
		}
	}

	/**
	 * Writes the record with type 1 and the given values.
	 */
	void saveScore(int lives, int stage, int score) {
		saveRecord(true, lives, stage, score);
	}

	/**
	 * Writes type 0 with lives, stage and score all zero.
	 */
	void clearRecords() {
		saveRecord(false, 0, 0, 0);
	}

	/**
	 * closed stores type 1 and a clear stores type 0.
	 */
	private void saveRecord(boolean closed, int lives, int stage, int score) {
		// Each call overwrites all four fields and the timestamp of the cached summary before
		// saving it.
		loadSummary();
		Session session = null;
		try {
			session = AppKpi.getTable(65536).openSession();
			session.begin();
			summary.setType((byte) (closed ? 1 : 0));
			summary.setLives(lives);
			summary.setStage(stage);
			summary.setScore(score);
			summary.getMetadata().stampNow();
			session.save(summary, Consistency.ONE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null)
				try {
					session.commit();
				} catch (StorageException e1) {
					e1.printStackTrace();
				}
		}
	}

	/**
	 * Loads at most once; if the table returns null, the new SvRecord is kept as the summary.
	 */
	void loadSummary() {
		if (summary == null) {
			Session session = null;
			try {
				session = AppKpi.getTable(65536).openSession();
				session.begin();
				summary = new SvRecord();
				Item result = session.load(summary, Consistency.ONE);
				if (result != null)
					summary = (SvRecord) result;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (session != null)
					try {
						session.commit();
					} catch (StorageException e1) {
						e1.printStackTrace();
					}
			}
		}
	}
}
