package org.pellevia.game.common.sprite;

import org.pellevia.game.common.IntTriple;
import org.pellevia.game.geom.Point;
import org.pellevia.sgr.client.gl.GlFont;

public class TextSprite extends Sprite
{
	GlFont paint;
	IntTriple bounds;
	int textKey;
	String text;

	/**
	 * A textKey of 0 means the literal text is drawn; any other key is looked up through
	 * rc.getString on every draw.
	 */
	public TextSprite(int layer, int x, int y, int pointSize, int family, int textKey)
	{
		this(layer, x, y, pointSize, family, new IntTriple(), textKey);
	}
	public TextSprite(int layer, int x, int y, int pointSize, int family, IntTriple bounds, int textKey)
	{
		this(layer, x, y, pointSize, family, bounds, textKey, null);
	}
	public TextSprite(int layer, int x, int y, int pointSize, int family, IntTriple bounds, String text)
	{
		this(layer, x, y, pointSize, family, bounds, 0, text);
	}
	protected TextSprite(int layer, int x, int y, int pointSize, int family
			, IntTriple bounds, int textKey, String text)
	{
		super(layer, x, y);
		paint = new GlFont();
		this.paint.setPointSize(pointSize);
		this.paint.setFamily(family);
		// A null colour triple is replaced so that draw can always read x, y and z.
		this.bounds = (bounds != null)?bounds:new IntTriple();
		this.textKey = textKey;
		this.text = text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
	
	/**
	 * Reused on every draw instead of allocating a new Point each frame.
	 */
	Point scratchOffset = new Point(0, 0);
	@Override
	public void draw(FrameState rc)
	{
		if (!this.visible)
		{
			return;
		}
		String drawText = (this.textKey == 0)?this.text:rc.getString(this.textKey);
		// Nothing is drawn when the literal text is unset or the key yields null.
		if (drawText != null)
		{
			// Reset to 0, 0 first so the offset starts from the origin on each draw.
			this.scratchOffset.setPosition(0, 0);
			this.applyOffset(scratchOffset);

			rc.getGlTarget();
			rc.getGlTarget().setFont(paint);
			rc.getGlTarget().setColor(bounds.x, bounds.y, bounds.z);

			rc.getGlTarget().drawTextAligned(scratchOffset.x, scratchOffset.y, drawText);
		}
	}
}
