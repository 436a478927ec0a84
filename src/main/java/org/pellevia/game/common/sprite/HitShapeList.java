/*
 * Holds a sprite's HitShapes and scans them in order, returning the first whose shapeId matches,
 * or null when none does.
 */
package org.pellevia.game.common.sprite;

public class HitShapeList {
	public HitShapeList() {
		this((HitShape[]) null);
	}

	public HitShapeList(HitShape shape) {
		this(new HitShape[] { shape });
	}

	public HitShapeList(HitShape[] shapes) {
		this.shapes = shapes;
	}

	public HitShape findShape(int shapeId) {
		for (HitShape n : shapes) {
			if (n.shapeId == shapeId)
				return n;
		}
		return null;
	}

	HitShape[] shapes;

}
