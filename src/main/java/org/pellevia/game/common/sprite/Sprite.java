/*
 * Base sprite with a kind, a position relative to an optional parent, an optional HitShapeList and
 * a visibility flag. It also has empty draw, update and reset methods for subclasses. applyOffset
 * turns a local point into absolute coordinates, and hitTest and moveTo build on it. The
 * sprite-to-sprite hitTest finds the other sprite's shape and absolute offset, then falls through
 * to the box-array test.
 */
package org.pellevia.game.common.sprite;

import java.util.Set;
import org.pellevia.game.geom.Point;
import org.pellevia.game.geom.Rect2;

public class Sprite {

	public Sprite() {}

	public Sprite(int kind, int x, int y) {
		this.kind = kind;
		this.position.setPosition(x, y);
	}

	public HitShape getShape(int shapeId) {
		return hitShapes == null ? null : hitShapes.findShape(shapeId);
	}

	public void setPosition(int x, int y) {
		position.setPosition(x, y);
	}

	public void collectResources(Set target) {
	}

	/**
	 * Recurses up the parent chain; child at (5,5) under a parent at (10,0) turns (0,0) into
	 * (15,5).
	 */
	public void applyOffset(Point point) {
		point.x += position.x;
		point.y += position.y;

		if (parent != null)
			parent.applyOffset(point);
	}

	public void draw(FrameState frame) {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean hitTest(int aShape, int x, int y) {
		HitShape shape = getShape(aShape);
		if (shape == null)
			return false;

		hitPos.setPosition(0, 0);
		applyOffset(hitPos);

		// Passes the query point first and this sprite's absolute offset second.
		return shape.collides(x, y, hitPos.x, hitPos.y);
	}

	public boolean hitTest(int thisShape, HitShape rects, int x, int y) {
		return rects == null ? false : hitTest(thisShape, rects.boxes, x, y);
	}

	public boolean hitTest(int myShape, Sprite otherSprite, int otherShapeId) {
		HitShape otherShape = otherSprite.getShape(otherShapeId);
		if (otherShape == null)
			return false;

		// No shape or an empty box list on the other sprite counts as no hit.
		if (otherShape.boxes == null || otherShape.boxes.length <= 0)
			return false;

		parentPos.setPosition(0, 0);
		otherSprite.applyOffset(parentPos);

		return hitTest(myShape, otherShape, parentPos.x, parentPos.y);
	}

	public boolean hitTest(int shapeId, Rect2[] boxes, int x, int y) {
		if (boxes == null || boxes.length <= 0)
			return false;

		HitShape shape = getShape(shapeId);
		if (shape == null)
			return false;

		boxPos.setPosition(0, 0);
		applyOffset(boxPos);

		return shape.collidesWith(boxes, boxPos.x, boxPos.y, x, y);
	}

	/**
	 * Does not stop at the first hit: the handler runs once for each item hit, and a null handler
	 * only skips the callbacks.
	 */
	public boolean hitTestAll(int shapeId, Sprite[] items, int otherShapeId,
			Object arg, SpriteListener handler) {
		boolean hit = false;
		for (Sprite item : items) {
			if (hitTest(shapeId, item, otherShapeId)) {
				hit = true;
				if (handler != null) {
					handler.onEvent(item, arg);
				}
			}
		}
		return hit;
	}

	public void moveTo(int x, int y) {
		deltaPos.setPosition(0, 0);
		applyOffset(deltaPos);

		// Moves by the gap between the target and the current absolute position; parent (100,0)
		// and position (5,5) give absolute (105,5), so moveTo(200,50) adds (95,45), making
		// position (100,50).
		position.x += (x - deltaPos.x);
		position.y += (y - deltaPos.y);
	}

	public void update(FrameState frame) {
	}

	public void reset(FrameState frame) {
	}

	public int getKind() {
		return kind;
	}

	public Point getPosition() {
		return position;
	}

	public boolean isVisible() {
		return visible;
	}

	protected Sprite parent;

	protected HitShapeList hitShapes;

	protected boolean visible = true;

	protected Point position = new Point();

	/**
	 * Scratch points, each set to the origin before its applyOffset call.
	 */
	Point hitPos = new Point(0, 0);
	Point boxPos = new Point();
	Point parentPos = new Point();
	Point deltaPos = new Point();

	protected int kind;

}
