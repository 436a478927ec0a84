/*
 * Draws one string at the sprite's on-screen position, with its own font and color. The text comes
 * either from a fixed string or, when textKey is non-zero, from the frame's string lookup on every
 * draw, so it follows changes in that lookup.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.common.IntTriple;
import org.pellevia.game.geom.Point;
import org.pellevia.sgr.client.gl.GlFont;

public class TextSprite extends Sprite
{
	GlFont font;
	IntTriple color;
	int textKey;
	String text;

	public TextSprite(int layer, int x, int y, int pointSize, int family, int textKey)
	{
		this(layer, x, y, pointSize, family, new IntTriple(), textKey);
	}
	/**
	 * A null color is replaced with a new IntTriple in the full constructor.
	 */
	public TextSprite(int layer, int x, int y, int pointSize, int family, IntTriple color, int textKey)
	{
		this(layer, x, y, pointSize, family, color, textKey, null);
	}
	public TextSprite(int layer, int x, int y, int pointSize, int family, IntTriple color, String text)
	{
		// textKey 0 marks the literal text as the source.
		this(layer, x, y, pointSize, family, color, 0, text);
	}
	protected TextSprite(int layer, int x, int y, int pointSize, int family
			, IntTriple color, int textKey, String text)
	{
		super(layer, x, y);
		font = new GlFont();
		this.font.setPointSize(pointSize);
		this.font.setFamily(family);
		this.color = (color != null)?color:new IntTriple();
		this.textKey = textKey;
		this.text = text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
	
	/**
	 * Reused for each draw's position.
	 */
	Point scratchOffset = new Point(0, 0);
	@Override
	public void draw(FrameState rc)
	{
		if (!this.visible)
		{
			return;
		}
		// Example: textKey 0 with text null draws nothing, while textKey 5 ignores text and draws
		// what rc.getString(5) returns, if it is not null.
		String drawText = (this.textKey == 0)?this.text:rc.getString(this.textKey);
		if (drawText != null)
		{
			this.scratchOffset.setPosition(0, 0);
			this.applyOffset(scratchOffset);

			// Font and color are set on the shared target before each draw.
			rc.getGlTarget().setFont(font);
			rc.getGlTarget().setColor(color.x, color.y, color.z);

			rc.getGlTarget().drawTextAligned(scratchOffset.x, scratchOffset.y, drawText);
		}
	}
}
