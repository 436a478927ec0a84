package org.pellevia.sgr.client.gl;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The frame recorder the engine's slots are made of: replay order across pages, flush. */
public class GlCommandRecorderTest {

	/** type, first and second argument of each command the recorder holds. */
	static int[][] recorded(GlCommandRecorder recorder) {
		int[][] list = new int[recorder.commands.getNextIndex()][];
		for (int i = 0; i < list.length; i++) {
			GlCommand c = (GlCommand) recorder.commands.getAt(i);
			list[i] = new int[] {c.type, c.firstArg, c.secondArg};
		}
		return list;
	}

	@Test
	public void replaysInOrderAcrossPagesAndRecordsAnewAfterFlush() {
		GlCommandRecorder frame = new GlCommandRecorder(null, 4, 1, 0);
		int[] points = {1, 2, 3, 4};
		frame.setColorRgba(1, 2, 3, 255);
		frame.strokeRect(10, 11, 5, 5);
		frame.fillRect(20, 21, 5, 5);
		frame.strokeArc(30, 31, 5, 5, 0, 90);
		frame.drawTextAligned(40, 41, "text");
		frame.setPointSize(20);
		frame.fillPath(points);
		for (int i = 0; i < 4; i++) {
			frame.drawLine(100 + i, 0, 0, 0);
		}
		// 11 commands on pages of 4: 4, 4, 3
		GlCommandRecorder copy = new GlCommandRecorder(null, 4, 1, 0);
		frame.replay(copy);
		int[][] expected = {
				{GlCommandRecorder.TYPE_setForegroundColor, 1, 2},
				{GlCommandRecorder.TYPE_drawRect, 10, 11},
				{GlCommandRecorder.TYPE_fillRect, 20, 21},
				{GlCommandRecorder.TYPE_drawArc, 30, 31},
				{GlCommandRecorder.TYPE_drawString, 40, 41},
				{GlCommandRecorder.TYPE_setFont, 20, 0},
				{GlCommandRecorder.TYPE_fillPolygon, 0, 0},
				{GlCommandRecorder.TYPE_drawLine, 100, 0},
				{GlCommandRecorder.TYPE_drawLine, 101, 0},
				{GlCommandRecorder.TYPE_drawLine, 102, 0},
				{GlCommandRecorder.TYPE_drawLine, 103, 0}};
		assertArrayEquals(expected, recorded(copy));
		assertEquals("text", ((GlCommand) copy.commands.getAt(4)).data);
		assertSame(points, ((GlCommand) copy.commands.getAt(6)).data);

		// replay leaves the frame in place; flush starts a new one on the same pool
		copy.flush();
		frame.replay(copy);
		assertEquals(11, copy.commands.getNextIndex());
		frame.flush();
		frame.fillOval(7, 8, 1, 1);
		copy.flush();
		frame.replay(copy);
		assertArrayEquals(new int[][] {{GlCommandRecorder.TYPE_fillOval, 7, 8}}, recorded(copy));
	}
}
