/*
 * Tests the record layer with no Android runtime. Every FieldType is set and read back through
 * both ByteArraySchema and ObjectSchema. ChunkedOutputStream, ByteReader and ByteUtil are checked
 * on exact byte offsets. String length limits, comma-joined row parsing, and the parse, format,
 * byte and ordering rules of DateTime, SimpleDate and TimeValue are covered too.
 */
package org.pellevia.data.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Records and schemas, the byte helpers, and the rules they rest on. */
public class RecordsTest {

	/**
	 * Builds one field of each of the 11 types, in enum order. The STRING field allows 16 bytes
	 * and the STRING_FIX slot is 4 bytes wide. A -1 passed for minLength or maxLength means no
	 * limit.
	 */
	static FieldDef[] everyType() {
		return new FieldDef[] { new FieldDef(FieldType.BYTE, "b", -1, -1, -1),
				new FieldDef(FieldType.SHORT, "s", -1, -1, -1), new FieldDef(FieldType.INT, "i", -1, -1, -1),
				new FieldDef(FieldType.LONG, "l", -1, -1, -1), new FieldDef(FieldType.FLOAT, "f", -1, -1, -1),
				new FieldDef(FieldType.DOUBLE, "d", -1, -1, -1), new FieldDef(FieldType.STRING, "str", 16, -1, -1),
				new FieldDef(FieldType.STRING_FIX, "fix", 4, -1, -1), new FieldDef(FieldType.DATE, "dt", -1, -1, -1),
				new FieldDef(FieldType.TIME, "tm", -1, -1, -1), new FieldDef(FieldType.DATETIME, "ts", -1, -1, -1) };
	}

	@Test
	public void byteAndObjectRecordsSetAndGetEveryFieldType() throws Exception {
		// The values line up with everyType by index. Index 6 is the variable string, and index 7
		// ("ab") fits the 4-byte fixed slot.
		Object[] values = { (byte) -5, (short) -300, 70000, 1L << 40, 1.5f, -2.25, "a longer text", "ab",
				new SimpleDate(2024, 2, 29), new TimeValue(23, 59, 58), new DateTime(2024, 12, 31, 1, 2, 3) };
		for (Schema schema : new Schema[] { new ByteArraySchema(everyType()), new ObjectSchema(everyType()) }) {
			Record r = schema.newRecord();
			for (int i = 0; i < values.length; i++) {
				// The variable string at index 6 first gets the short "hi", so the later rewrite
				// must grow it.
				r.set(i, i == 6 ? "hi" : values[i]);
			}
			// the variable string is rewritten longer: the fields after it keep their values
			r.set(6, values[6]);
			for (int i = 0; i < values.length; i++) {
				assertEquals(schema.getClass().getSimpleName() + " field " + i, values[i], r.get(i));
			}
		}
	}

	@Test
	public void bytesWrittenAcrossBlocksReadBack() throws Exception {
		DateTime when = new DateTime(2024, 12, 31, 23, 59, 58);
		// The small argument 3 makes the multi-byte writes below span several blocks.
		ChunkedOutputStream out = new ChunkedOutputStream(3);
		out.writeByte((byte) -7);
		out.writeInt(0x12345678);
		out.writeDateTime(when);
		out.writeDateTime(null);
		out.writeShort((short) -2);
		out.write(new byte[] { 9, 8, 7, 6, 5 }, 1, 3);
		byte[] bytes = out.toByteArray();
		// The expected length is 1 + 4 + 7 + 7 + 2 + 3 = 24: a byte, an int, two DateTimes (the
		// null one included), a short, and 3 bytes taken from offset 1.
		assertEquals(1 + 4 + 7 + 7 + 2 + 3, bytes.length);
		// The hex is f9 for -7, then 12345678, so the int is written high byte first.
		assertEquals("f912345678", ByteUtil.toHex(ByteUtil.subArray(bytes, 0, 5)));
		// The short starts at 1 + 4 + 7 + 7 = 19.
		assertEquals(-2, ByteUtil.readShort(bytes, 19));
		// From offset 21, subArray returns the three bytes taken from the array.
		assertArrayEquals(new byte[] { 8, 7, 6 }, ByteUtil.subArray(bytes, 21));
		// An offset equal to the length returns null, not an empty array.
		assertNull(ByteUtil.subArray(bytes, 24));

		ByteReader in = new ByteReader(bytes);
		assertEquals(-7, in.readByte());
		assertEquals(0x12345678, in.readInt());
		assertEquals(when, in.readDateTime());
		// The null DateTime reads back as 1900-01-01 00:00:00.
		assertEquals(new DateTime(1900, 1, 1, 0, 0, 0), in.readDateTime());
		// These two reads skip the short's two bytes.
		in.readByte();
		in.readByte();
		try {
			// Only 3 bytes are left, so readInt throws EOFException.
			in.readInt();
			fail("three bytes left");
		} catch (EOFException expected) {
		}
		// The failed readInt consumed nothing, so the next byte is still 8.
		assertEquals(8, in.readByte());
		in.readByte();
		in.readByte();
		try {
			in.readByte();
			fail("at the end");
		} catch (EOFException expected) {
		}

		long big = -123456789012345L;
		assertEquals(big, ByteUtil.readLong(ByteUtil.toBytes(big), 0));
		assertEquals(-2.5, ByteUtil.readDouble(ByteUtil.toBytes(-2.5), 0), 0);
		assertEquals(1.25f, ByteUtil.readFloat(ByteUtil.toBytes(1.25f), 0), 0);
		byte[] text = { 'a', 'b', 0, 'c' };
		// The length counts bytes up to the zero byte, so it is 2.
		assertEquals(2, ByteUtil.zeroTerminatedLengthFrom(text, 0));
		assertEquals("ab", ByteUtil.readString(text, 0, 10));
		// A limit of 1 cuts "ab" down to "a".
		assertEquals("a", ByteUtil.readString(text, 0, 1));
		assertTrue(ByteUtil.arraysEqual(new byte[] { 1, 2 }, new byte[] { 1, 2 }));
		assertFalse(ByteUtil.arraysEqual(new byte[] { 1, 2 }, new byte[] { 1, 3 }));
	}

	@Test
	public void stringLengthLimitsAreEnforced() throws Exception {
		// The var field allows 4 bytes with at least 2 characters. The fix field has a 4-byte slot
		// and at most 3 characters. The INT field after them checks that neither string overwrites
		// its neighbour.
		ByteArraySchema schema = new ByteArraySchema(new FieldDef[] {
				new FieldDef(FieldType.STRING, "var", 4, 2, -1),
				new FieldDef(FieldType.STRING_FIX, "fix", 4, -1, 3),
				new FieldDef(FieldType.INT, "n", -1, -1, -1) });
		Record r = schema.newRecord();
		r.set(0, "abcd");
		r.set(1, "abc");
		r.set(2, 42);
		refused(r, 0, "a"); // under minLength (characters)
		refused(r, 0, "abcde"); // over length (bytes), no maxLength
		refused(r, 1, "abcd"); // over maxLength (characters), fits its 4 bytes
		refused(r, 1, "\u00e4\u00e4\u00e4"); // within maxLength, over its 4 bytes: the old value stays
		assertEquals("abc", r.get(1));
		r.set(1, "xy"); // a shorter fixed value leaves no tail of the old one
		assertEquals("abcd", r.get(0));
		assertEquals("xy", r.get(1));
		assertEquals(42, r.get(2));
	}

	/**
	 * Passes only if set throws DataException.
	 */
	static void refused(Record r, int index, String value) {
		try {
			r.set(index, value);
			fail("accepted \"" + value + "\"");
		} catch (DataException expected) {
		}
	}

	@Test
	public void objectRecordParsesJoinedRowAndRefusesSeparatorInValue() throws Exception {
		ObjectSchema schema = new ObjectSchema(new FieldDef[] { new FieldDef(FieldType.INT, "n", -1, -1, -1),
				new FieldDef(FieldType.STRING, "s", 8, -1, -1), new FieldDef(FieldType.DATE, "d", -1, -1, -1),
				new FieldDef(FieldType.DATETIME, "t", -1, -1, -1), new FieldDef(FieldType.STRING, "e", 8, -1, -1) });
		Record r = schema.newRecord();
		// The trailing comma gives field e an empty string.
		String row = "7,ab,2024-02-29,2024-12-31 01:02:03,";
		r.setRaw(row);
		assertEquals(7, r.get(0));
		assertEquals("ab", r.get(1));
		assertEquals(new SimpleDate(2024, 2, 29), r.get(2));
		assertEquals(new DateTime(2024, 12, 31, 1, 2, 3), r.get(3));
		assertEquals("", r.get(4));
		// getKey returns the joined row exactly as it was set.
		assertEquals(row, r.getKey());
		// A comma would split the row, so the value is refused and the key stays unchanged.
		refused(r, 1, "a,b");
		assertEquals(row, r.getKey());
	}

	@Test
	public void datesParseFormatAndRoundTripThroughBytes() {
		DateTime dt = new DateTime("2024-12-31 23:59:58");
		assertEquals(new DateTime(2024, 12, 31, 23, 59, 58), dt);
		assertEquals("2024-12-31 23:59:58", dt.toString());
		// A date written with year, month and day markers parses with a time of midnight.
		assertEquals(new DateTime(2024, 1, 2, 0, 0, 0), new DateTime("2024\u5e741\u67082\u65e5"));
		assertEquals(DateTime.byteSize(), dt.toBytes().length);
		// Copying the bytes to offset 2 checks that the constructor reads from the offset it is
		// given.
		byte[] shifted = new byte[2 + DateTime.byteSize()];
		ByteUtil.copy(shifted, 2, dt.toBytes(), 0);
		assertEquals(dt, new DateTime(shifted, 2));

		SimpleDate d = new SimpleDate("2024/2/9");
		assertEquals(new SimpleDate(2024, 2, 9), d);
		assertEquals("2024-02-09", d.toString());
		assertEquals(d, new SimpleDate("2024\u5e742\u67089\u65e5"));
		assertEquals(d, new SimpleDate(d.toString()));
		assertEquals(SimpleDate.byteSize(), d.toBytes().length);
		assertEquals(d, new SimpleDate(d.toBytes(), 0));

		// A time with no seconds parses with 0 seconds.
		TimeValue t = new TimeValue("7:05");
		assertEquals(new TimeValue(7, 5, 0), t);
		assertEquals("07:05:00", t.toString());
		assertEquals(t, new TimeValue(t.toString()));
		assertEquals(TimeValue.byteLength(), t.toBytes().length);
		assertEquals(t, new TimeValue(t.toBytes(), 0));

		// null and other kinds of value are unequal, so mixed values share a collection
		assertFalse(Arrays.asList(dt, d).contains(t) || Arrays.asList(t, d).contains(dt)
				|| Arrays.asList(dt, t).contains(d));
		assertFalse(dt.equals(null) || d.equals(null) || t.equals(null));
	}

	/** compareTo puts the later value first (ByteArrayComparator's reversed order). */
	@Test
	public void datesOrderLatestFirst() {
		// Sorting uses compareTo, so the expected lists run from the latest value down to the
		// earliest.
		assertEquals(Arrays.asList(new TimeValue(23, 0, 0), new TimeValue(10, 0, 0), new TimeValue(9, 59, 59),
				new TimeValue(0, 0, 0)),
				sorted(new TimeValue(9, 59, 59), new TimeValue(0, 0, 0), new TimeValue(23, 0, 0), new TimeValue(10, 0, 0)));
		assertEquals(Arrays.asList(new DateTime(2024, 1, 1, 0, 0, 1), new DateTime(2024, 1, 1, 0, 0, 0),
				new DateTime(2023, 12, 31, 23, 59, 59), new DateTime(1900, 1, 1, 0, 0, 0)),
				sorted(new DateTime(2023, 12, 31, 23, 59, 59), new DateTime(1900, 1, 1, 0, 0, 0),
						new DateTime(2024, 1, 1, 0, 0, 1), new DateTime(2024, 1, 1, 0, 0, 0)));
		// 1900-01-01 is the records' own default date
		assertEquals(Arrays.asList(new SimpleDate(2024, 1, 1), new SimpleDate(2023, 12, 31), new SimpleDate(1900, 1, 1)),
				sorted(new SimpleDate(1900, 1, 1), new SimpleDate(2024, 1, 1), new SimpleDate(2023, 12, 31)));
	}

	/**
	 * Sorts a copy of the values by their natural order, so every value must be Comparable with
	 * the others.
	 */
	@SuppressWarnings("unchecked")
	static List<Object> sorted(Object... values) {
		List<Object> list = new ArrayList<>(Arrays.asList(values));
		// The raw List cast lets Collections.sort accept a List<Object>.
		Collections.sort((List) list);
		return list;
	}
}
