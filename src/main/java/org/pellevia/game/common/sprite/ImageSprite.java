package org.pellevia.game.common.sprite;

import org.pellevia.game.common.IntTriple;

public class ImageSprite extends Sprite {

	public ImageSprite() {
		this.image = new IntTriple();
	}

	public ImageSprite(int imgRed, int imgGreen, int imgBlue) {
		this(imgRed, imgGreen, imgBlue, (HitShape[]) null);
	}

	public ImageSprite(int imgRed, int imgGreen, int imgBlue, HitShape shape) {
		this(imgRed, imgGreen, imgBlue, new HitShape[] { shape });
	}

	public ImageSprite(int imgRed, int imgGreen, int imgBlue, HitShape[] shape) {

		this.image = new IntTriple(imgRed, imgGreen, imgBlue);

		if (shape != null) {
			this.hitShapes = new HitShapeList(shape);
		}
	}

	public void draw(FrameState frame) {
		if (!visible)
			return;

		// Fills the whole target with one colour, so position, parent offsets and hit shapes play
		// no part.
		frame.getGlTarget().setColor(image.x, image.y, image.z);
		frame.getGlTarget().fillAll();
	}

	/**
	 * Changes the existing triple in place rather than replacing it.
	 */
	public void setImageFrame(int imgRed, int imgGreen, int imgBlue) {
		this.image.set(imgRed, imgGreen, imgBlue);
	}

	IntTriple image;
}
