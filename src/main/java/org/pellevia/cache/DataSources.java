/*
 * Static entry point that opens stores by name. Mode starts at 0, which sends open to the
 * StoreProvider. setAndroidFactory switches mode to 1, which sends open to the StoreFactory.
 * currentTime supplies the millisecond timestamps that saves use.
 */
package org.pellevia.cache;

public class DataSources {
	private static StoreProvider sqliteFactory;
	private static StoreFactory androidFactory;
	private static int mode = 0;

	public final static long currentTime() {
		return System.currentTimeMillis();
	}
	
	private final static Store androidStore(String name) throws StorageException{
		if(androidFactory == null)throw new StorageException("sourceCreatorAndroid is not defined.");
		return androidFactory.createStore(name);
	}
	
	public final static Store open(String name, int version) throws StorageException {
		if(mode == 1){
			// In mode 1 the version argument is not used.
			return androidStore(name);
		}else{
			if(sqliteFactory == null)throw new StorageException("sourceCreatorSQLite is not defined.");
			return sqliteFactory.openStore(name, version);
		}
	}
	
	public final static void setAndroidFactory(StoreFactory factory) throws StorageException{
		// Once a non-null factory is set, later calls throw; mode becomes 1 even when the factory
		// passed in is null.
		if(androidFactory != null)throw new StorageException("Already set sourceCreatorAndroid");
		androidFactory = factory;
		mode = 1;
	}
}
