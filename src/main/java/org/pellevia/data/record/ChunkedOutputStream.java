/*
 * Collects written bytes in a list of fixed-size blocks and adds a new block when the current one
 * fills, so growth never copies earlier data; toByteArray joins the used bytes into one array. The
 * typed write helpers convert values to bytes and feed the same block logic.
 */
package org.pellevia.data.record;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChunkedOutputStream extends OutputStream {
	protected int blockSize;
	int size;

	int cursor;
	int lastBlockSize;
	int blockPos;
	int blockCount;
	byte[] currentBlock;
	List blocks;

	public ChunkedOutputStream() {
		this(1024);
	}

	public ChunkedOutputStream(int blockSize) {
		super();
		this.blockSize = blockSize;
		size = 0;
		cursor = 0;
		lastBlockSize = 0;
		blockPos = 0;
		blockCount = 0;
		currentBlock = new byte[blockSize];
		blocks = new ArrayList();
		blocks.add(currentBlock);
	}

	public void writeByte(byte b) {
		write(b);
	}

	public void writeInt(int i) {
		write(ByteUtil.toBytes(i));
	}

	public void writeDateTime(DateTime dt) {
		// A null date is written as 1900-01-01 00:00:00, so a date-time slot is still filled.
		if (dt == null)
			dt = new DateTime(1900, 1, 1, 0, 0, 0);
		write(dt.toBytes());
	}

	public void writeShort(short s) {
		write(ByteUtil.toBytes(s));
	}

	public byte[] toByteArray() {
		byte[] result = null;
		// With exactly one full block, the internal block itself is returned; otherwise the bytes
		// are copied, and if nothing was written the result is null.
		if (blocks.size() == 1 && size == blockSize) {
			result = currentBlock;
		} else if (size > 0) {
			result = new byte[size];
			int i = 0;
			for (Iterator itr = blocks.iterator(); itr.hasNext();) {
				byte[] block = (byte[]) itr.next();
				for (int j = 0; j < blockSize; j++) {
					result[i] = block[j];
					i++;
					if (i >= size)
						return result;
				}
			}
			return null;
		}
		return result;
	}

	@Override
	public void write(int b) {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b) {
		write(b, 0, b.length);
	}

	@Override
	public void write(byte[] b, int o, int l) {
		if (b.length < o + l) {
			throw new IndexOutOfBoundsException();
		}
		int c = 0;
		while (c < l) {
			// start a new block once the current one is full
			if (blockPos >= blockSize) {
				blockPos = 0;
				blockCount++;
				currentBlock = new byte[blockSize];
				blocks.add(currentBlock);
			}
			// Copies the smaller of the room left and the bytes left: with blockSize 4 and
			// blockPos 3, writing 5 bytes copies 1, opens a new block, then copies 4.
			int bl = blockSize - blockPos;
			int dl = l - c;
			if (bl >= dl)
				bl = dl;
			bl = bl + c;
			while (c < bl) {
				currentBlock[blockPos] = b[o + c];
				c++;
				blockPos++;
			}
		}
		size += l;
	}

}
