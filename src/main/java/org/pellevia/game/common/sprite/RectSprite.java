/*
 * Fills a solid-color rectangle of fixed size at the sprite's on-screen position on each draw.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.common.IntTriple;
import org.pellevia.game.geom.Point;

public class RectSprite extends Sprite
{
	int width;
	int height;
	IntTriple color;
	
	public RectSprite(int layer, int x, int y, int width, int height, int red, int green, int blue)
	{
		super(layer, x, y);
		this.width = width;
		this.height = height;
		this.color = new IntTriple(red, green, blue);
	}

	@Override
	public void draw(FrameState rc)
	{
		super.draw(rc);
		// The parents' positions are added, as for hits and moves.
		drawPos.setPosition(0, 0);
		applyOffset(drawPos);
		// Red, green and blue are stored in color as x, y and z.
		rc.glTarget.setColor(color.x, color.y, color.z);
		rc.glTarget.fillRect(drawPos.x, drawPos.y, width, height);
	}

	/**
	 * Reused on every draw, so no new Point is made per frame.
	 */
	Point drawPos = new Point();
}
