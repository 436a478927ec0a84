/*
 * Base generation labelled "version001" for the kuikuma data: link() opens a session on the store
 * AppKpi returns for table 65536, initialises "kuikuma" and creates its "score" and "sv" tables,
 * and advance() reports whether both tables are present.
 */
package org.pellevia.game.app.kuikuma.kpi;

import org.pellevia.cache.Generation;
import org.pellevia.cache.Session;
import org.pellevia.cache.StorageException;

public abstract class KpiBase extends Generation {
    public KpiBase() throws StorageException {
        super("version001");
    }

    @Override
    protected void link(final Generation previous) throws StorageException {
        Session session = null;
        try {
            session = AppKpi.getTable(65536).openSession();
            session.begin();
            session.init("kuikuma");
            session.createTable("kuikuma", "score");
            session.createTable("kuikuma", "sv");
        } finally {
            // commit runs from finally whenever a session was opened, on success and on failure
            // alike; if openSession itself fails, session stays null and nothing is committed.
            if (session != null) {
                session.commit();
            }
        }
    }

    @Override
    protected boolean advance() throws StorageException {
        Session session = null;
        try {
            session = AppKpi.getTable(65536).openSession();
            session.begin();
            // both tables must already exist
            return session.contains("kuikuma", "score") && session.contains("kuikuma", "sv");
        } finally {
            if (session != null) {
                session.commit();
            }
        }
    }
}
