package org.pellevia.cache;

import org.pellevia.core.data.InputBuffer;
import org.pellevia.core.data.OutputBuffer;

public abstract class BufferedItem extends AbstractItem {

	public BufferedItem(Metadata metadata) throws StorageException {
		super(metadata);
	}

	@Override
	public void readFrom(byte[] buffer) throws StorageException {
		readFromStream(new InputBuffer(buffer));
	}

	/**
	 * A size of zero or less uses the buffer's default capacity; a positive size presizes it.
	 * readAll always uses the default.
	 */
	protected byte[] readBytes(int size) throws StorageException {
		OutputBuffer buf = null;
		if (size <= 0)
			buf = new OutputBuffer();
		else
			buf = new OutputBuffer(size);
		writeToStream(buf);
		return buf.toByteArray();
	}

	@Override
	public byte[] readAll() throws StorageException {
		return readBytes(-1);
	}

}
