package org.pellevia.game.common;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rule: auto-fit places the child by fitInside (design size, centred), otherwise by letterbox; the child is added once. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLayoutTest {

	@Test
	public void fitInsideAgainstLetterbox() {
		AnchorLayout layout = new AnchorLayout(RuntimeEnvironment.getApplication());
		View child = new View(RuntimeEnvironment.getApplication());
		layout.setChild(child, 480, 295);

		layout.setAutoFit(true);
		layout.layout(0, 0, 800, 480); // fits: design size, centred
		assertEquals("160,93,480,295", layout.getBounds().toString());
		assertEquals("160,93,640,388", edges(child));

		layout.setAutoFit(false);
		layout.layout(0, 0, 800, 400); // letterbox: grown to fill
		assertEquals("75,0,650,400", layout.getBounds().toString());
		assertEquals("75,0,725,400", edges(child));
		assertEquals(1, layout.getChildCount()); // added on the first pass only
	}

	@Test
	public void topBottomLayoutAddsItsViewsOnce() {
		TopBottomLayout layout = new TopBottomLayout(RuntimeEnvironment.getApplication());
		layout.setCenter(new View(RuntimeEnvironment.getApplication()));
		layout.setTop(new View(RuntimeEnvironment.getApplication()));
		layout.setBottom(new View(RuntimeEnvironment.getApplication()));
		layout.layout(0, 0, 800, 480);
		layout.layout(0, 0, 480, 800); // a second pass, as after a rotation
		assertEquals(3, layout.getChildCount());
	}

	static String edges(View v) {
		return v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom();
	}
}
