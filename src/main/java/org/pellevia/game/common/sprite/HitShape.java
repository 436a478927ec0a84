/*
 * A numbered group of rectangles used for hit tests. A point or another set of boxes hits when any
 * rectangle matches, checked through Rect2 with both sides' offsets passed along. Sprites find
 * shapes by shapeId through a HitShapeList.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.geom.Rect2;

public class HitShape {

	public HitShape() {
		this(0);
	}

	public HitShape(int shapeId) {
		this(shapeId, new Rect2());
	}

	public HitShape(int shapeId, int x, int y, int width, int height) {
		this(shapeId, new Rect2(x, y, width, height));
	}

	public HitShape(int shapeId, Rect2 rect) {
		this(shapeId, new Rect2[] { rect });
	}

	public HitShape(int shapeId, Rect2[] rects) {
		this.shapeId = shapeId;
		this.boxes = rects;
	}

	public boolean collides(int thisX, int thisY, int x, int y) {
		for (Rect2 n : boxes) {
			if (n.contains(thisX, thisY, x, y))
				return true;
		}
		// An empty box array never collides.
		return false;
	}

	public boolean collidesWith(Rect2[] rects, int thisX, int thisY, int x,
			int y) {

		// Returns on the first intersecting pair; if either array is empty, the result is false.
		for (Rect2 n : boxes) {
			for (Rect2 target : rects) {
				if (n.intersects(target, thisX, thisY, x, y))
					return true;
			}
		}

		return false;
	}

	int shapeId;

	Rect2[] boxes;
}
