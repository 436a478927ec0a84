package org.pellevia.game.geom;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** How the 480 x 295 game view is placed on the screen and touches are mapped back. */
public class Rect2Test {

	@Test
	public void letterboxFitInsideAndScale() {
		// (AnchorLayoutTest covers the centred fit and a wide screen's letterbox)
		// a screen narrower than the game's ratio: full width, centred vertically
		assertEquals("0,92,480,295", new Rect2(0, 0, 480, 480).letterbox(480, 295).toString());
		// an area away from the origin keeps its place
		assertEquals("10,112,480,295", new Rect2(10, 20, 480, 480).letterbox(480, 295).toString());
		// auto-fit on a screen smaller than the design size shrinks like letterbox
		assertEquals("5,0,390,240", new Rect2(0, 0, 400, 240).fitInside(480, 295).toString());
		// no area gives an empty rectangle; a source without size divides by nothing
		assertEquals("3,4,0,0", new Rect2(3, 4, 0, 10).letterbox(480, 295).toString());
		assertEquals("49,0,2,100", new Rect2(0, 0, 100, 100).letterbox(0, 50).toString());
		// a touch on the 781 x 480 view maps back to game coordinates
		Rect2 view = new Rect2(9, 0, 781, 480);
		Point corner = view.scale(480, 295, 781, 480);
		Point middle = view.scale(480, 295, 390, 240);
		assertEquals("480,295 239,147", corner.x + "," + corner.y + " " + middle.x + "," + middle.y);
	}
}
