/*
 * Fills the entire GL target with a stored RGB color when visible. It requests no resources, and
 * it keeps hit shapes only when given a non-null array.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.common.IntTriple;

public class ImageSprite extends Sprite {

	/**
	 * hitShapes stays null here, so getShape returns null and every hitTest returns false.
	 */
	public ImageSprite() {
		this.color = new IntTriple();
	}

	public ImageSprite(int red, int green, int blue) {
		this(red, green, blue, (HitShape[]) null);
	}

	public ImageSprite(int red, int green, int blue, HitShape shape) {
		this(red, green, blue, new HitShape[] { shape });
	}

	public ImageSprite(int red, int green, int blue, HitShape[] shape) {

		this.color = new IntTriple(red, green, blue);

		// Without this check, hitShapes would wrap a null array instead of staying null.
		if (shape != null) {
			this.hitShapes = new HitShapeList(shape);
		}
	}

	public void draw(FrameState frame) {
		if (!visible)
			return;

		frame.getGlTarget().setColor(color.x, color.y, color.z);
		frame.getGlTarget().fillAll();
	}

	public void setColor(int red, int green, int blue) {
		this.color.set(red, green, blue);
	}

	IntTriple color;
}
