/*
 * Checks that the store keeps only the newest save of one SvRecord row. Three saves carry times
 * 2000, 3000 and then 1000, and the row is read back after each one. Every save and every load
 * opens, begins and commits its own session.
 */
package org.pellevia.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.kpi.AppKpi;
import org.pellevia.game.app.kuikuma.kpi.records.SvRecord;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rule: a save replaces a stored row only when it is newer; an older one is dropped. */
@RunWith(RobolectricTestRunner.class)
public class NewerWriteTest {

	@Test
	public void newerWriteReplacesOlderIsDropped() throws Exception {
		DataSources.setAndroidFactory(new ContextStoreFactory(RuntimeEnvironment.getApplication()));
		Store store = AppKpi.getTable(65536);
		save(store, 1, 2000);
		assertEquals("1@2000", stored(store));
		save(store, 2, 3000);
		assertEquals("2@3000", stored(store));
		// The time 1000 is older than the stored 3000, so lives 3 is dropped and the row still
		// reads 2@3000.
		save(store, 3, 1000);
		assertEquals("2@3000", stored(store));
	}

	/**
	 * The time is set through the record's metadata, and the store compares that time against the
	 * stored row's time.
	 */
	static void save(Store store, int lives, long time) throws StorageException {
		SvRecord run = new SvRecord();
		run.setLives(lives);
		((AbstractMetadata) run.getMetadata()).setTime(time);
		Session session = store.openSession();
		session.begin();
		session.save(run, Consistency.ONE);
		session.commit();
	}

	/**
	 * An empty SvRecord serves as the query. The result joins lives and metadata time as
	 * lives@time.
	 */
	static String stored(Store store) throws StorageException {
		Session session = store.openSession();
		session.begin();
		SvRecord run = (SvRecord) session.load(new SvRecord(), Consistency.ONE);
		session.commit();
		return run.getLives() + "@" + run.getMetadata().getTime();
	}
}
