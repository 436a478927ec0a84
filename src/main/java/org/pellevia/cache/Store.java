/*
 * Base for stores. It tracks open sessions in a set and carries the separator for table names, the
 * inited flag checked by session setup calls, and the position and generation assigned by
 * Generations. commitAll commits every registered session and also runs when the store is
 * finalized.
 */
package org.pellevia.cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class Store {
	protected String separator = "_";
	protected boolean opened = false;
	/**
	 * A session registered twice is held only once, since this is a HashSet.
	 */
	protected Set sessions = new HashSet();
	protected boolean inited = false;
	protected boolean persistent = false;
	protected int position;
	protected Generation generation;

	protected Store() {
	}

	public abstract Session openSession();

	protected void register(Session session) {
		sessions.add(session);
	}

	public void commitAll() {
		// A committed session unregisters itself, so the walk goes over a snapshot.
		Iterator iter = new ArrayList(sessions).iterator();
		while (iter.hasNext()) {
			Session session = (Session) iter.next();
			if (session != null) {
				try {
					// A session whose commit throws is skipped, so the remaining sessions are
					// still committed.
					session.commit();
				} catch (Exception e) {

				}
			}
		}
	}

	protected void unregister(Session session) {
		sessions.remove(session);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		commitAll();
	}

}
