/*
 * Draws a fixed test sheet through the GlGraphics calls: outlined and filled rectangles, rounded
 * rectangles, ovals, arcs, paths and lines, then four text lines with changing style, face and
 * size. All positions are hard-coded, so every render gives the same output.
 */
package org.pellevia.sgr.client.gl.main;

import org.pellevia.sgr.client.gl.GlDrawable;
import org.pellevia.sgr.client.gl.GlGraphics;

class DemoPainter implements GlDrawable {
	final GlAndroid activity;
	
	DemoPainter(GlAndroid owner) {
		activity = owner;
	}
	
	@Override
	public void render(GlGraphics g) {
		g.setColorRgba(0, 255, 0, 255);
		g.strokeRect(10, 10, 50, 40);
		// Each shape in a row sits 100 further right, at x 10, 110 and 210.
		g.strokeRoundRect(10+100, 10, 50, 40, 15, 10);
		g.strokeOval(10+200, 10, 50, 40);
		
		g.setColorRgba(255, 0, 0, 255);
		g.fillRect(10, 70, 50, 40);
		g.fillRoundRect(10+100, 70, 50, 40, 15, 10);
		g.fillOval(10+200, 70, 50, 40);
		
		g.setColorRgba(0, 255, 0, 255);
		g.strokeArc(10, 140, 50, 40, 30, 90);
		g.fillArc(10+100, 140, 50, 40, 30, 90);
		
		g.setColorRgba(0, 0, 255, 255);
		g.drawPath(true, new int[]{10, 210, 10+50, 210+50, 10+50, 210});
		g.fillPath(new int[]{100, 210, 100+50, 210+50, 100+50, 210});
		g.drawLine(200, 210, 200+50, 210+50);
		
		// Same points as the row above, moved 70 down, with drawPath's first argument false
		// instead of true, so the two rows can be compared.
		g.setColorRgba(0, 0, 255, 255);
		g.drawPath(false, new int[]{10, 280, 10+50, 280+50, 10+50, 280});
		g.fillPath(new int[]{100, 280, 100+50, 280+50, 100+50, 280});
		g.drawLine(200, 280, 200+50, 280+50);
		
		g.setColorRgba(0, 255, 0, 255);
		g.drawTextAligned(10+10, 350, "テスト文字列っす。");
		g.setStyle(16);
		g.setFaceName("__sans_serif");
		g.drawTextAligned(10+10, 350+20, "テスト文字列っす。");
		g.setStyle(32);
		g.setPointSize(20);
		g.drawTextAligned(10+10, 350+40, "テスト文字列っす。");
		g.setFaceName("__serif");
		g.setStyle(48);
		g.drawTextAligned(10+10, 350+60, "テスト文字列っす。");
	}

}
