/*
 * Gives items a byte-array form built on their stream methods. readFrom wraps the buffer in a
 * ByteReader for readFromStream, and readAll lets writeToStream fill a ChunkedOutputStream and
 * returns its bytes.
 */
package org.pellevia.cache;

import org.pellevia.data.record.ByteReader;
import org.pellevia.data.record.ChunkedOutputStream;

public abstract class BufferedItem extends AbstractItem {

	public BufferedItem(Metadata metadata) throws StorageException {
		super(metadata);
	}

	@Override
	public void readFrom(byte[] buffer) throws StorageException {
		readFromStream(new ByteReader(buffer));
	}

	protected byte[] readBytes(int size) throws StorageException {
		ChunkedOutputStream buf = null;
		// A size of zero or less uses the stream's default constructor; a positive size is passed
		// to its constructor.
		if (size <= 0)
			buf = new ChunkedOutputStream();
		else
			buf = new ChunkedOutputStream(size);
		writeToStream(buf);
		return buf.toByteArray();
	}

	@Override
	public byte[] readAll() throws StorageException {
		return readBytes(-1);
	}

}
