/*
 * Static helpers that encode numbers as big-endian bytes and decode them back at an offset. They
 * also handle zero-terminated UTF-8 strings and provide small copy, fill, compare and hex
 * routines. The read methods rely only on the JVM's array index checks, so callers must pass
 * offsets that leave room for the value's width.
 */
package org.pellevia.data.record;

import java.io.UnsupportedEncodingException;

public class ByteUtil {
	
	/**
	 * Each byte becomes exactly two lowercase hex digits. For example, 0x0A gives 0a, because
	 * Integer.toHexString alone would drop the leading zero.
	 */
	public static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			int b = buf[i] & 0xFF;
			if (b < 16) {
				result.append("0");
			}
			result.append(Integer.toHexString(b));
		}
		return result.toString();
	}
	
	public static void fill(byte[] buf, int offset, int len, byte v) {
		for (int i = 0; i < len; i++) {
			buf[offset + i] = v;
		}
	}
	
	public static void copy(byte[] buf, int offset, byte[] v, int vOffset) {
		copy(buf, offset, v, vOffset, v.length);
	}
	
	public static void copy(byte[] buf, int offset, byte[] v, int vOffset, int len) {
		for (int i = 0; i < len; i++) {
			buf[offset + i] = v[vOffset + i];
		}
	}
	
	/**
	 * A null argument throws NullPointerException; arrays are equal only when the lengths and
	 * every byte match.
	 */
	public static boolean arraysEqual(byte[] d1, byte[] d2) {
		if (d1.length == d2.length) {
			for (int i = 0, len = d1.length; i < len; i++) {
				if (d1[i] != d2[i]) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * The double form uses doubleToLongBits, which turns every NaN into one canonical pattern. The
	 * float form uses floatToRawIntBits, which keeps NaN payload bits.
	 */
	public static byte[] toBytes(double v) {
		return toBytes(Double.doubleToLongBits(v));
	}
	
	public static byte[] toBytes(float v) {
		return toBytes(Float.floatToRawIntBits(v));
	}
	
	/**
	 * Writes big-endian: 0x01020304 gives {1,2,3,4}, each cast keeping the low 8 bits of its
	 * shift.
	 */
	public static byte[] toBytes(int v) {
		byte[] result = new byte[] { (byte)(v >> 24), (byte)(v >> 16),
				(byte)(v >> 8), (byte)(v >> 0), };
		return result;
	}
	
	public static byte[] toBytes(long v) {
		byte[] result = new byte[] { (byte)(v >> 56), (byte)(v >> 48), (byte)(v >> 40),
				(byte)(v >> 32), (byte)(v >> 24), (byte)(v >> 16), (byte)(v >> 8),
				(byte)(v >> 0), };
		return result;
	}
	
	public static byte[] toBytes(short v) {
		byte[] result = new byte[] { (byte)(v >> 8), (byte)(v >> 0), };
		return result;
	}
	
	/**
	 * Returns null rather than an empty array when the offset is at or past the end; a length of 4
	 * with offset 4 gives null.
	 */
	public static byte[] subArray(byte[] data, int offset) {
		int l = data.length - offset;
		if (l <= 0) {
			return null;
		}
		return subArray(data, offset, data.length - offset);
	}
	
	public static byte[] subArray(byte[] data, int offset, int len) {
		byte[] tmp = new byte[len];
		for (int i = 0; i < len; i++) {
			tmp[i] = data[offset + i];
		}
		return tmp;
	}
	
	/**
	 * Decodes the bytes before the first zero, or capacity bytes when there is none, as UTF-8. An
	 * empty run gives an empty string, and an encoding failure is wrapped in DataException.
	 */
	public static String readString(byte[] data, int dataoffset, int capacity)
			throws DataException {
		int len = zeroTerminatedLength(data, dataoffset, capacity);
		if (len <= 0) {
			return "";
		}
		
		byte[] work = subArray(data, dataoffset, len);
		try {
			return new String(work, "UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new DataException(e);
		}
	}
	
	/**
	 * Reads two bytes big-endian: {0x01,0x02} gives 258. Adding 256 to a negative byte and masking
	 * with 0xFF both yield the unsigned value, and the final cast restores the sign, so
	 * {0xFF,0xFE} gives -2.
	 */
	public static short readShort(byte[] data, int dataoffset) {
		int i = 0;
		i += (0x000000FF & ((data[dataoffset + 0] < 0) ? data[dataoffset + 0]
				+ 256 : data[dataoffset + 0])) << 8;
		i += (0x000000FF & ((data[dataoffset + 1] < 0) ? data[dataoffset + 1]
				+ 256 : data[dataoffset + 1])) << 0;
		return (short)i;
	}
	
	/**
	 * Shifts each unsigned byte in from the right, the reverse of toBytes(int). For example,
	 * {0,0,1,0} gives 256.
	 */
	public static int readInt(byte[] data, int dataoffset) {
		int i = 0;
		i = (i | (0x000000FF & ((data[dataoffset + 0] < 0) ? data[dataoffset + 0]
				+ 256 : data[dataoffset + 0]))) << 8;
		i = (i | (0x000000FF & ((data[dataoffset + 1] < 0) ? data[dataoffset + 1]
				+ 256 : data[dataoffset + 1]))) << 8;
		i = (i | (0x000000FF & ((data[dataoffset + 2] < 0) ? data[dataoffset + 2]
				+ 256 : data[dataoffset + 2]))) << 8;
		i |= (0x000000FF & ((data[dataoffset + 3] < 0) ? data[dataoffset + 3]
				+ 256 : data[dataoffset + 3]));
		return i;
	}
	
	/**
	 * Counts the bytes before the first zero and stops at capacity. For "ab" followed by 0,
	 * capacity 5 gives 2 and capacity 1 gives 1. Indexing past the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int zeroTerminatedLength(byte[] data, int dataoffset,
			int capacity) {
		int len = 0;
		for (; len < capacity; len++) {
			if (data[dataoffset + len] == 0) {
				break;
			}
		}
		return len;
	}
	
	/**
	 * Same scheme as readInt over eight bytes; the long accumulator keeps the upper bytes that an
	 * int would shift out.
	 */
	public static long readLong(byte[] data, int index) {
		long i = 0;
		i = (i | (0x000000FF & ((data[index + 0] < 0) ? data[index + 0] + 256
				: data[index + 0]))) << 8;
		i = (i | (0x000000FF & ((data[index + 1] < 0) ? data[index + 1] + 256
				: data[index + 1]))) << 8;
		i = (i | (0x000000FF & ((data[index + 2] < 0) ? data[index + 2] + 256
				: data[index + 2]))) << 8;
		i = (i | (0x000000FF & ((data[index + 3] < 0) ? data[index + 3] + 256
				: data[index + 3]))) << 8;
		i = (i | (0x000000FF & ((data[index + 4] < 0) ? data[index + 4] + 256
				: data[index + 4]))) << 8;
		i = (i | (0x000000FF & ((data[index + 5] < 0) ? data[index + 5] + 256
				: data[index + 5]))) << 8;
		i = (i | (0x000000FF & ((data[index + 6] < 0) ? data[index + 6] + 256
				: data[index + 6]))) << 8;
		i |= (0x000000FF & ((data[index + 7] < 0) ? data[index + 7] + 256
				: data[index + 7]));
		return i;
	}
	
	/**
	 * Reinterprets the decoded bits as a float, and readDouble below does the same for a double,
	 * so both round-trip with the matching toBytes.
	 */
	public static float readFloat(byte[] value, int offset) {
		return Float.intBitsToFloat(readInt(value, offset));
	}
	
	public static double readDouble(byte[] value, int offset) {
		return Double.longBitsToDouble(readLong(value, offset));
	}
	
	/**
	 * Scans to the end of the array, so a string with no terminator measures the rest of the
	 * buffer.
	 */
	public static int zeroTerminatedLengthFrom(byte[] data, int dataoffset) {
		return zeroTerminatedLength(data, dataoffset, data.length - dataoffset);
	}
}
