package org.pellevia.sgr.client.gl.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.host.Host;
import org.pellevia.sgr.client.gl.CanvasGraphics;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two graphics demos as a device shows them. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivitiesTest {
	static final int R = 0xff0000, G = 0x00ff00, B = 0x0000ff;

	/** Whether any pixel in the box shows the colour (alpha > 0; unpremultiplied). */
	static boolean ink(Bitmap page, int color, int x0, int y0, int x1, int y1) {
		return right(page, color, x0, y0, x1, y1) >= 0;
	}

	/** The rightmost column in the box with the colour, or -1. */
	static int right(Bitmap page, int color, int x0, int y0, int x1, int y1) {
		for (int x = x1; x >= x0; x--) {
			for (int y = y0; y <= y1; y++) {
				int p = page.getPixel(x, y);
				if (Color.alpha(p) > 0 && (p & 0xffffff) == color) {
					return x;
				}
			}
		}
		return -1;
	}

	@Test
	public void glAndroidDrawsTheDemoPage() {
		Bitmap page = new Host(GlAndroid.class).screen();
		// outlines: green edges, clear inside
		assertTrue(ink(page, G, 9, 25, 11, 35));
		assertTrue(ink(page, G, 109, 25, 111, 35));
		assertTrue(ink(page, G, 209, 25, 211, 35));
		assertFalse(ink(page, G, 30, 25, 40, 35));
		assertFalse(ink(page, G, 230, 25, 240, 35));
		// filled rect, round rect and oval; the rounded corners stay clear
		assertTrue(ink(page, R, 35, 90, 35, 90) && ink(page, R, 135, 90, 135, 90) && ink(page, R, 235, 90, 235, 90));
		assertTrue(ink(page, R, 10, 70, 11, 71));
		assertFalse(ink(page, R, 110, 70, 111, 71) || ink(page, R, 210, 70, 212, 72));
		// arcs sweep 30..120 degrees: below their centres, not above
		assertTrue(ink(page, G, 30, 176, 40, 181) && ink(page, G, 133, 165, 140, 172));
		assertFalse(ink(page, G, 120, 142, 150, 152));
		// paths: the closed one has its top edge, the open one not; filled triangles; lines
		assertTrue(ink(page, B, 30, 209, 40, 211));
		assertFalse(ink(page, B, 30, 279, 40, 281));
		assertTrue(ink(page, B, 140, 220, 140, 220) && ink(page, B, 140, 290, 140, 290));
		assertTrue(ink(page, B, 224, 234, 226, 236) && ink(page, B, 224, 304, 226, 306));
		// four lines of text; the third is set at point size 20 and runs about twice as wide
		int line1 = right(page, G, 10, 350, 400, 368);
		int line2 = right(page, G, 10, 370, 400, 388);
		int line3 = right(page, G, 10, 392, 400, 408);
		assertTrue(line1 > 60 && line2 > 60 && ink(page, G, 10, 412, 400, 440));
		assertTrue(line3 - 20 > (line2 - 20) * 3 / 2);
		// nothing beyond the page
		assertFalse(ink(page, R, 300, 0, 799, 479) || ink(page, G, 300, 0, 799, 479) || ink(page, B, 300, 0, 799, 479));

		// text is solid: across the stem of a large "l" every pixel is inked
		Bitmap text = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		CanvasGraphics g = new CanvasGraphics(new Canvas(text));
		g.setColor(0, 255, 0);
		g.setPointSize(80);
		g.drawText(10, 0, "l");
		int left = 0, right = right(text, G, 0, 40, 99, 40);
		while (left < right && !ink(text, G, left, 40, left, 40)) {
			left++;
		}
		assertTrue(right - left >= 4);
		for (int x = left; x <= right; x++) {
			assertTrue(ink(text, G, x, 40, x, 40));
		}
	}

	@Test
	public void arrowKeysMoveTheCanvasByTen() {
		TestCanvasAndroid activity = (TestCanvasAndroid) new Host(TestCanvasAndroid.class).activity;
		ShapeCanvasView view = activity.canvasView;
		int[] keys = {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP};
		int[][] offsets = {{10, 0}, {20, 0}, {20, 10}, {10, 10}, {10, 0}, {10, -10}};
		for (int i = 0; i < keys.length; i++) {
			shadowOf(view).clearWasInvalidated();
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i])));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keys[i]));
			assertEquals(offsets[i][0], view.offsetX);
			assertEquals(offsets[i][1], view.offsetY);
			assertTrue(shadowOf(view).wasInvalidated());
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals(10, view.offsetX);
		assertEquals(-10, view.offsetY);
		// other keys take their default handling: back leaves the demo
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
