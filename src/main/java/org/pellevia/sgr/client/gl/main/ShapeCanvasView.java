/*
 * A plain View with public X and Y offsets that key handlers change; onDraw passes each draw to
 * drawContent, which subclasses can override.
 */
package org.pellevia.sgr.client.gl.main;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ShapeCanvasView extends View {
	public int offsetX = 0;
	public int offsetY = 0;
	
	public ShapeCanvasView(Context context) {
		super(context);
	}

	protected void drawContent(Canvas canvas) {
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		drawContent(canvas);
	}
}
