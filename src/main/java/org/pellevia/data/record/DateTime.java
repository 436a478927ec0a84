/*
 * Holds a calendar date and time of day as six int fields and converts them to and from a
 * seven-byte form. That form is a big-endian two-byte year followed by one byte each for month,
 * day, hour, minute and second. Values also come from text through parse or from the current
 * clock. Ordering compares the byte forms through a shared ByteArrayComparator whose compare is
 * reversed, so later moments sort first for normal field values.
 */
package org.pellevia.data.record;

import java.util.Date;
import java.util.Formatter;

public class DateTime implements Comparable {
	static ByteArrayComparator comparator = new ByteArrayComparator();
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	
	public DateTime(int year, int month, int day, int hour, int minute,
			int second) {
		super();
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}
	
	public DateTime(byte[] data, int offset) {
		super();
		this.readFrom(data, offset);
	}
	
	public DateTime(byte[] data) {
		super();
		this.readFrom(data);
	}
	
	public DateTime(String str) {
		super();
		this.parse(str);
	}
	
	public DateTime() {
		super();
		this.setFromDate(new Date());
	}
	
	/**
	 * Seven bytes, matching the layout that toBytes writes and readFrom reads.
	 */
	public static int byteSize() {
		return 2 + 1 + 1 + 1 + 1 + 1;
	}
	
	/**
	 * Example: 2021-01-01 00:00:00 against 2020-12-31 23:59:59 returns -1. The year byte 0xE5
	 * beats 0xE4, and the comparator reverses that result.
	 */
	public int compareWith(DateTime other) {
		return DateTime.comparator.compare(this.toBytes(), other.toBytes());
	}
	
	/**
	 * Turns the CJK year, month and day markers, spaces and colons into hyphens, then splits on
	 * them, so "2021-03-04 05:06:07" fills all six fields. Missing trailing parts keep the
	 * defaults 1900-01-01 00:00:00. A non-numeric or empty part, as from two separators in a row,
	 * throws NumberFormatException.
	 */
	public void parse(String str) {
		str = str.replace('年', '-');
		str = str.replace('月', '-');
		str = str.replace('日', '-');
		str = str.replace(' ', '-');
		str = str.replace(' ', '-');
		str = str.replace(':', '-');
		String[] col = str.split("-");
		this.year = 1900;
		this.month = 1;
		this.day = 1;
		this.hour = 0;
		this.minute = 0;
		this.second = 0;
		if (col.length >= 1) {
			this.year = Integer.parseInt(col[0]);
		}
		if (col.length >= 2) {
			this.month = Integer.parseInt(col[1]);
		}
		if (col.length >= 3) {
			this.day = Integer.parseInt(col[2]);
		}
		if (col.length >= 4) {
			this.hour = Integer.parseInt(col[3]);
		}
		if (col.length >= 5) {
			this.minute = Integer.parseInt(col[4]);
		}
		if (col.length >= 6) {
			this.second = Integer.parseInt(col[5]);
		}
	}
	
	/**
	 * The Date getters read in the JVM's default time zone; getYear counts from 1900 and getMonth
	 * from 0, hence the adjustments.
	 */
	public void setFromDate(Date date) {
		this.year = date.getYear() + 1900;
		this.month = date.getMonth() + 1;
		this.day = date.getDate();
		this.hour = date.getHours();
		this.minute = date.getMinutes();
		this.second = date.getSeconds();
	}
	
	public void readFrom(byte[] data) {
		this.readFrom(data, 0);
	}
	
	/**
	 * Month through second are each read as one signed byte, so they round-trip only within -128
	 * to 127. The seven bytes from offset must exist.
	 */
	public void readFrom(byte[] data, int offset) {
		this.year = ByteUtil.readShort(data, offset);
		offset += 2;
		this.month = data[offset];
		offset += 1;
		this.day = data[offset];
		offset += 1;
		this.hour = data[offset];
		offset += 1;
		this.minute = data[offset];
		offset += 1;
		this.second = data[offset];
	}
	
	/**
	 * Writes the fields in the order readFrom expects; the year is cast to short, so years outside
	 * the short range do not survive the trip.
	 */
	public byte[] toBytes() {
		ChunkedOutputStream o = new ChunkedOutputStream();
		o.writeShort((short)this.year);
		o.writeByte((byte)this.month);
		o.writeByte((byte)this.day);
		o.writeByte((byte)this.hour);
		o.writeByte((byte)this.minute);
		o.writeByte((byte)this.second);
		return o.toByteArray();
	}
	
	/**
	 * A non-DateTime argument throws ClassCastException, and null fails inside compareWith when
	 * toBytes is called on it.
	 */
	@Override
	public int compareTo(Object obj) {
		return this.compareWith((DateTime)obj);
	}
	
	@Override
	public boolean equals(Object obj) {
		// null or an argument that is not a DateTime is not equal.
		if (!(obj instanceof DateTime)) {
			return false;
		}
		DateTime p = (DateTime)obj;
		return (this.year == p.year) && (this.month == p.month)
				&& (this.day == p.day) && (this.hour == p.hour)
				&& (this.minute == p.minute) && (this.second == p.second);
	}
	
	/**
	 * Integer hashes equal the int values, so the result is the plain sum of the fields: equal
	 * objects hash alike, and different moments with the same sum collide.
	 */
	@Override
	public int hashCode() {
		return new Integer(this.year).hashCode()
				+ new Integer(this.month).hashCode()
				+ new Integer(this.day).hashCode()
				+ new Integer(this.hour).hashCode()
				+ new Integer(this.minute).hashCode()
				+ new Integer(this.second).hashCode();
	}
	
	/**
	 * Zero-padded, for example 2021-03-04 05:06:07.
	 */
	@Override
	public String toString() {
		Formatter f = new Formatter();
		f.format("%04d-%02d-%02d %02d:%02d:%02d", this.year, this.month,
				this.day, this.hour, this.minute, this.second);
		return f.toString();
	}
	
}
