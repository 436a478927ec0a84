/*
 * Hour, minute and second value that can be built from the current clock, from text or from three
 * bytes, and written back as three bytes or as HH:mm:ss text; ordering compares the byte forms.
 */
package org.pellevia.data.record;

import java.util.Date;
import java.util.Formatter;

public class TimeValue implements Comparable {
	static ByteArrayComparator comparator = new ByteArrayComparator();

	public int hour;
	public int minute;
	public int second;

	public TimeValue() {
		super();
		// Takes the current time in the default time zone through the deprecated Date getters.
		Date date = new Date();
		hour = date.getHours();
		minute = date.getMinutes();
		second = date.getSeconds();
	}

	public TimeValue(int hour, int minute, int second) {
		super();
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public TimeValue(String s) {
		parse(s);
	}

	public TimeValue(byte[] data, int offset) {
		readFromBytes(data, offset);
	}

	public static int byteLength() {
		return 3;
	}

	public int compare(TimeValue o) {
		return comparator.compare(toBytes(), o.toBytes());
	}

	public void parse(String s) {
		// Separators become '-' before splitting, so "12:30" gives hour 12, minute 30 and second
		// 0; parts after the third are ignored, and an empty string throws NumberFormatException.
		String[] strings = s.replace("年", "-").replace("月", "-")
				.replace("日", "-").replace(" ", "-").replace(" ", "-")
				.replace(":", "-").split("-");
		hour = 0;
		minute = 0;
		second = 0;

		if (strings.length >= 1) {
			hour = Integer.parseInt(strings[0]);
		}
		if (strings.length >= 2) {
			minute = Integer.parseInt(strings[1]);
		}
		if (strings.length >= 3) {
			second = Integer.parseInt(strings[2]);
		}
	}

	public void readFromBytes(byte[] data, int offset) {
		// Each byte is sign-extended to int, so values 0 to 127 come back unchanged.
		hour = data[offset + 0];
		minute = data[offset + 1];
		second = data[offset + 2];
	}

	public byte[] toBytes() {
		ChunkedOutputStream stream = new ChunkedOutputStream();
		stream.writeByte((byte) hour);
		stream.writeByte((byte) minute);
		stream.writeByte((byte) second);
		return stream.toByteArray();
	}

	@Override
	public int compareTo(Object o) {
		return compare((TimeValue) o);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TimeValue)) {
			return false;
		}
		TimeValue v = (TimeValue) obj;
		return hour == v.hour && minute == v.minute && second == v.second;
	}

	@Override
	public int hashCode() {
		// Equal times give equal sums, which keeps hashCode consistent with equals.
		return new Integer(hour).hashCode() + new Integer(minute).hashCode()
				+ new Integer(second).hashCode();
	}

	@Override
	public String toString() {
		Formatter formatter = new Formatter();
		formatter.format("%02d:%02d:%02d", hour, minute, second);
		return formatter.toString();
	}
}
