/*
 * Reads and writes an object's content as a byte stream; BufferedItem builds its byte-array
 * methods on these two.
 */
package org.pellevia.cache;

import org.pellevia.data.record.ByteReader;
import org.pellevia.data.record.ChunkedOutputStream;

public interface Transferable {
	void readFromStream(ByteReader buf) throws StorageException;
	void writeToStream(ChunkedOutputStream buf) throws StorageException;

}
