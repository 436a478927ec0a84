/*
 * Walks a byte array from front to back, decoding a byte, a four-byte int or a DateTime at the
 * current position and advancing past it.
 */
package org.pellevia.data.record;

import java.io.EOFException;

public class ByteReader {
	byte[] data;
	String encoding = "utf-8";
	int position = 0;

	public ByteReader(byte[] data) {
		super();
		this.data = data;
	}

	public byte readByte() throws EOFException {
		if (position < data.length) {
			return data[position++];
		} else {
			throw new EOFException();
		}
	}

	public int readInt() throws EOFException {
		// The bounds check runs before reading, so on EOFException the position is left unchanged.
		if (position + 4 > data.length) {
			throw new EOFException();
		}
		int i = ByteUtil.readInt(data, position);
		position += 4;
		return i;
	}

	public DateTime readDateTime() throws EOFException {
		int s = DateTime.byteSize();
		if (position + s > data.length) {
			throw new EOFException();
		}
		byte[] bytes = ByteUtil.subArray(data, position, s);
		position += s;
		return new DateTime(bytes);
	}
}
