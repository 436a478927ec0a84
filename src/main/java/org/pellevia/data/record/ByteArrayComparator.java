/*
 * Orders byte arrays lexicographically by unsigned byte value. In compareBytes, null and a shorter
 * common prefix sort lower, and compare flips that result for descending order.
 */
package org.pellevia.data.record;

import java.util.Comparator;

public class ByteArrayComparator implements Comparator<byte[]> {
	
	// Reversed order: the greater array sorts first.
	public int compare(byte[] left, byte[] right) {
		int r = compareBytes(left, right);
		return (r > 0) ? -1 : (r < 0) ? 1 : 0;
	}
	
	/**
	 * Example: {1,2} against {1,2,0} gives -1, because the shared bytes match and the left array
	 * is shorter; two nulls are equal.
	 */
	public int compareBytes(byte[] left, byte[] right) {
		if (left == null && right == null) {
			return 0;
		} else if (left == null) {
			return -1;
		} else if (right == null) {
			return 1;
		} else {
			int both_len = (left.length < right.length) ? left.length : right.length;
			for (int i = 0; i < both_len; i++) {
				if (left[i] == right[i]) {
				} else {
					// Bytes compare as unsigned values, so (byte)0xFF sorts above 0x01.
					return ((left[i] & 0xFF) < (right[i] & 0xFF)) ? -1 : 1;
				}
			}
			if (left.length < right.length) {
				return -1;
			} else if (left.length > right.length) {
				return 1;
			}
			return 0;
		}
	}
}
