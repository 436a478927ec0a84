/*
 * The one concrete generation AppKpi registers: it backs the kuikuma tables with a single store
 * opened from "mcmining.db" with argument 10, and keeps KpiBase's link and advance behaviour
 * unchanged.
 */
package org.pellevia.game.app.kuikuma.kpi;

import org.pellevia.cache.DataSources;
import org.pellevia.cache.Generation;
import org.pellevia.cache.StorageException;
import org.pellevia.cache.Store;

public class KpiStore extends KpiBase {
    public KpiStore() throws StorageException {
        super();
    }

    @Override
    protected void link(final Generation previous) throws StorageException {
        super.link(previous);
    }

    @Override
    protected Store[] createStores() throws StorageException {
        return new Store[]{DataSources.open("mcmining.db", 10)};
    }

    @Override
    protected boolean advance() throws StorageException {
        return super.advance();
    }
}
