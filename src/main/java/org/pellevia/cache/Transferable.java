package org.pellevia.cache;

import org.pellevia.core.data.InputBuffer;
import org.pellevia.core.data.OutputBuffer;

/**
 * Binary form in both directions. BufferedItem builds readAll's bytes from writeToStream.
 */
public interface Transferable {
	void readFromStream(InputBuffer buf) throws StorageException;
	void writeToStream(OutputBuffer buf) throws StorageException;

}
