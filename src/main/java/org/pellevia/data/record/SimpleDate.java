/*
 * Holds a calendar date as year, month and day and converts it to a four-byte form: a two-byte
 * year, then one byte each for month and day. It parses text, reads the current date, and orders
 * dates by comparing byte forms through a reversed ByteArrayComparator, so later dates compare as
 * smaller.
 */
package org.pellevia.data.record;

import java.util.Date;
import java.util.Formatter;

public class SimpleDate implements Comparable {
	static ByteArrayComparator comparator = new ByteArrayComparator();
	public int year;
	public int month;
	public int day;
	
	public SimpleDate(int year, int month, int day) {
		super();
		this.year = year;
		this.month = month;
		this.day = day;
	}
	public SimpleDate() {
		super();
		this.setFromDate(new Date());
	}
	public SimpleDate(byte[] data, int offset) {
		super();
		this.readFrom(data, offset);
	}
	public SimpleDate(String str) {
		super();
		this.parse(str);
	}
	
	public static int byteSize() {
		return 2 + 1 + 1;
	}
	
	/**
	 * Example: 2021-03-04 against 2021-03-05 returns 1, because the day byte 4 is lower and the
	 * comparator reverses the result.
	 */
	public int compareWith(SimpleDate other) {
		return SimpleDate.comparator.compare(this.toBytes(), other.toBytes());
	}
	
	/**
	 * Slashes and the CJK markers become hyphens, so "2021/3/4" and "2021-03-04" both parse.
	 * Missing parts default to 1900-01-01, and a part that is not a number throws
	 * NumberFormatException.
	 */
	public void parse(String str) {
		str = str.replace('年', '-');
		str = str.replace('月', '-');
		str = str.replace('日', '-');
		str = str.replace('/', '-');
		String[] col = str.split("-");
		this.year = 1900;
		this.month = 1;
		this.day = 1;
		if (col.length >= 1) {
			this.year = Integer.parseInt(col[0]);
		}
		if (col.length >= 2) {
			this.month = Integer.parseInt(col[1]);
		}
		if (col.length >= 3) {
			this.day = Integer.parseInt(col[2]);
		}
	}
	
	/**
	 * Converts the 1900-based year and 0-based month of Date into calendar values, read in the
	 * default time zone.
	 */
	public void setFromDate(Date date) {
		this.year = date.getYear() + 1900;
		this.month = date.getMonth() + 1;
		this.day = date.getDate();
	}
	
	/**
	 * Reads the four bytes that toBytes writes; month and day come back as signed bytes.
	 */
	public void readFrom(byte[] data, int offset) {
		this.year = ByteUtil.readShort(data, offset);
		offset += 2;
		this.month = data[offset];
		offset += 1;
		this.day = data[offset];
	}
	
	public byte[] toBytes() {
		ChunkedOutputStream out = new ChunkedOutputStream();
		out.writeShort((short)this.year);
		out.writeByte((byte)this.month);
		out.writeByte((byte)this.day);
		return out.toByteArray();
	}
	
	@Override
	public int compareTo(Object obj) {
		return this.compareWith((SimpleDate)obj);
	}
	
	@Override
	public boolean equals(Object obj) {
		// null or an argument that is not a SimpleDate is not equal.
		if (!(obj instanceof SimpleDate)) {
			return false;
		}
		SimpleDate p = (SimpleDate)obj;
		return (this.year == p.year) && (this.month == p.month)
				&& (this.day == p.day);
	}
	
	@Override
	public int hashCode() {
		return new Integer(this.year).hashCode()
				+ new Integer(this.month).hashCode()
				+ new Integer(this.day).hashCode();
	}
	
	/**
	 * Years below 1000 are zero-padded to four digits, so year 999 prints as 0999-01-01.
	 */
	@Override
	public String toString() {
		Formatter f = new Formatter();
		f.format("%04d-%02d-%02d", this.year, this.month, this.day);
		return f.toString();
	}
	
}
