/*
 * Shows one child sprite at a time, chosen from children keyed by each child's kind; drawing, hit
 * tests and reset go to the active child only. Each child gets this as its parent, so child
 * positions are offsets from it. During update, a child that writes a sceneId above zero into the
 * FrameState makes this select, reset and update that child in the same frame. collectResources
 * gathers resources from every child, not only the active one.
 */
package org.pellevia.game.common.sprite;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;
import org.pellevia.game.geom.Rect2;

public class SwitchSprite extends Sprite {

	public SwitchSprite(int kind, int x, int y, int defaultSceneId,
			HitShape[] shapes, Sprite[] children) {
		super(kind, x, y);

		this.defaultIndex = defaultSceneId;
		if (shapes != null) {
			this.hitShapes = new HitShapeList(shapes);
		}

		this.children = new LinkedHashMap();
		// A later child with the same kind replaces the earlier one in the map, though both get
		// this as parent.
		for (Sprite sprite : children) {
			this.children.put(sprite.getKind(), sprite);
			sprite.parent = this;

		}

		// Passing null skips the reset; if no child has this kind, activeChild stays null and
		// every forwarded call returns false or does nothing.
		this.selectChild(null, defaultSceneId);

	}

	public SwitchSprite(int kind, int x, int y, int defaultSceneId,
			Sprite[] children) {
		this(kind, x, y, defaultSceneId, null, children);
	}

	@Override
	public HitShape getShape(int shapeId) {
		Sprite activeChild = getActiveChild();
		return activeChild == null ? null : activeChild.getShape(shapeId);
	}

	@Override
	public void collectResources(Set target) {
		for (Sprite n : (Collection<Sprite>) children.values()) {
			n.collectResources(target);
		}
	}

	public void draw(FrameState frame) {
		if (!visible) {
			return;
		}

		Sprite activeChild = getActiveChild();
		if (activeChild != null) {
			activeChild.draw(frame);
		}
	}

	/**
	 * selected is stored even when no child matches, leaving activeChild null.
	 */
	public void selectChild(FrameState frame, int index) {
		selected = index;
		activeChild = (Sprite) children.get(index);

		if (activeChild != null && frame != null)
			activeChild.reset(frame);
	}

	public boolean hitTest(int aShape, int x, int y) {
		Sprite activeChild = getActiveChild();
		return activeChild == null ? false : activeChild.hitTest(aShape, x, y);
	}

	@Override
	public boolean hitTest(int thisShape, HitShape rects, int x, int y) {

		Sprite activeChild = getActiveChild();
		return activeChild == null ? false : activeChild.hitTest(thisShape,
				rects, x, y);
	}

	public boolean hitTest(int myShape, Sprite otherSprite, int otherShapeId) {

		Sprite activeChild = getActiveChild();
		return activeChild == null ? false : activeChild.hitTest(myShape,
				otherSprite, otherShapeId);

	}

	public boolean hitTest(int shapeId, Rect2[] boxes, int x, int y) {

		Sprite activeChild = getActiveChild();
		return activeChild == null ? false : activeChild.hitTest(shapeId,
				boxes, x, y);
	}

	@Override
	public boolean hitTestAll(int shapeId, Sprite[] items, int otherShapeId,
			Object arg, SpriteListener handler) {

		Sprite activeChild = getActiveChild();
		return activeChild == null ? false : activeChild.hitTestAll(shapeId,
				items, otherShapeId, arg, handler);
	}

	public void update(FrameState frame) {

		Sprite activeChild = getActiveChild();
		if (activeChild != null) {
			frame.clearSceneChange();

			activeChild.update(frame);

			// switch to the child requested during the update
			if (frame.sceneId > 0) {
				// Resetting sceneId to -1 keeps the recursive update from reselecting, unless the
				// new child asks for another switch; a reset AnimatedSprite at counter 0 does not
				// ask, so the chain ends after its first step.
				this.selectChild(frame, frame.sceneId);
				frame.sceneId = -1;

				if (getActiveChild() != null) {
					this.update(frame);
				}
			}
		}
	}

	public void reset(FrameState frame) {

		Sprite activeChild = getActiveChild();
		if (activeChild != null) {
			activeChild.reset(frame);
		}
	}

	/**
	 * A null cache is looked up again from selected each call, and stays null while no child has
	 * that key.
	 */
	public Sprite getActiveChild() {
		if (this.activeChild == null) {
			this.activeChild = (Sprite) this.children.get(selected);
		}
		return activeChild;
	}

	public int getSelectedIndex() {
		return selected;
	}

	private int selected;

	private Sprite activeChild;

	private int defaultIndex;

	/**
	 * Keyed by child kind; insertion order sets the order in which collectResources visits
	 * children.
	 */
	private LinkedHashMap children;
}
