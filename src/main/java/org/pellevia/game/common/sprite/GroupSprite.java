/*
 * A sprite that owns a list of child sprites and becomes each child's parent. It forwards resource
 * collection, drawing, updating and resetting to every child. Children run in insertion order
 * unless a comparator is set. With a comparator, a reused buffer is filled and sorted each frame,
 * and the children list keeps its order.
 */
package org.pellevia.game.common.sprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GroupSprite extends Sprite {

	public GroupSprite() {
	}

	public GroupSprite(int kind, int x, int y, List children) {
		this(kind, x, y, (Sprite[]) children.toArray(new Sprite[children
				.size()]));
	}

	public GroupSprite(int kind, int x, int y, HitShape[] shapes,
			Sprite[] children) {
		super(kind, x, y);

		// Null children are skipped; without a comparator, the array order becomes the draw and
		// update order.
		for (Sprite n : children) {
			if (n != null) {
				this.children.add(n);
				n.parent = this;
			}
		}

		// With null shapes, the hit shapes from Sprite are left untouched.
		if (shapes != null) {
			this.hitShapes = new HitShapeList(shapes);
		}

	}

	public GroupSprite(int kind, int x, int y, Sprite[] children) {
		this(kind, x, y, null, children);
	}

	public void setDrawOrder(Comparator drawOrder) {
		this.drawComparator = drawOrder;
	}

	@Override
	public void collectResources(Set target) {
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			Sprite sprite = (Sprite) iter.next();
			sprite.collectResources(target);
		}
	}

	public void draw(FrameState frame) {
		if (!this.visible)
			return;

		if (this.drawComparator == null) {
			for (Iterator iter = children.iterator(); iter.hasNext();) {
				Sprite n = (Sprite) iter.next();
				n.draw(frame);
			}
		} else {

			// Sorting a copy leaves children in insertion order. Collections.sort is stable, so
			// children the comparator ranks equal are drawn in list order.
			drawBuffer.clear();
			drawBuffer.addAll(children);
			Collections.sort(drawBuffer, this.drawComparator);

			for (Iterator iter = drawBuffer.iterator(); iter.hasNext();) {
				Sprite n = (Sprite) iter.next();
				n.draw(frame);
			}
		}
	}

	/**
	 * child must not be null, since its parent field is set before it is added.
	 */
	public void addChild(Sprite child) {
		child.parent = this;
		this.children.add(child);
	}

	public void addChildren(Sprite[] srcChildren) {
		for (Sprite n : srcChildren) {
			if (n != null)
				this.addChild(n);
		}
	}

	public void update(FrameState frame) {
		super.update(frame);

		if (this.updateComparator == null) {
			for (Iterator iter = children.iterator(); iter.hasNext();) {
				Sprite sprite = (Sprite) iter.next();

				// Scene-change state is cleared before each child, the same call SequenceSprite
				// makes before checking whether a frame signalled a change.
				frame.clearSceneChange();

				sprite.update(frame);
			}

			return;
		}

		updateBuffer.clear();
		updateBuffer.addAll(children);
		Collections.sort(updateBuffer, updateComparator);

		for (Iterator iter = updateBuffer.iterator(); iter.hasNext();) {
			Sprite sprite = (Sprite) iter.next();

			frame.clearSceneChange();

			sprite.update(frame);
		}
	}

	public void reset(FrameState frame) {
		super.reset(frame);

		for (Sprite n : (List<Sprite>) children) {
			n.reset(frame);
		}
	}

	/**
	 * A null comparator means plain list order for that pass.
	 */
	Comparator updateComparator, drawComparator;

	List updateBuffer = new ArrayList();

	List drawBuffer = new ArrayList();

	List children = new ArrayList();

}
