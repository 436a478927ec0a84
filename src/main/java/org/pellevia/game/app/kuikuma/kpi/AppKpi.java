/*
 * Lazily creates one shared Generations whose only generation is a KpiStore, runs migrate() on
 * first request, and serves stores through getTable, which asks that instance for storeFor(table).
 */
package org.pellevia.game.app.kuikuma.kpi;

import org.pellevia.cache.Generation;
import org.pellevia.cache.Generations;
import org.pellevia.cache.StorageException;
import org.pellevia.cache.Store;

public class AppKpi extends Generations {
    private static AppKpi instance = null;
    
    public static final Store getTable(final int table) {
        return getInstance().storeFor(table);
    }
    
    public static final AppKpi getInstance() {
        if (AppKpi.instance == null) {
            try {
                // The instance is assigned before migrate() runs, so code reached from migrate
                // that calls getInstance or getTable gets this object instead of building another.
                AppKpi.instance = new AppKpi();
                AppKpi.instance.migrate();
            } catch (Exception e) {
                // Clearing it on failure makes the next call retry construction and migration
                // instead of returning a half-migrated instance.
                AppKpi.instance = null;
                throw new RuntimeException(e);
            }
        }
        
        return AppKpi.instance;
    }
    
    public AppKpi() throws StorageException {
        this.setLocked(false);
        
        final Generation[] generations = new Generation[]{new KpiStore()};
        this.setGenerations(generations);
    }
}
