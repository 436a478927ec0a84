package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.HitShape;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SwitchSprite;
import org.pellevia.game.geom.Point;

/**
 * A bee: children 1, 2 and 3 are the three bee types, each a {@link SwitchSprite} whose child 1
 * is the live bee and child 3 the used-up bee. The used-up bee has no image and no hit shapes, so
 * it is neither drawn, nor hit, nor hurts. The kind indexes GameScreen.beeHitPoints.
 */
class BeeSprite extends SwitchSprite {

	/**
	 * Hover offsets in pixels, one step every few frames.
	 */
	static final int[] HOVER = {0, 1, 2, 3, 2, 1, 0, -1, -2, -3, -2, -1};

	/**
	 * Home point, relative to the play area. The position is the hover offset from it.
	 */
	int posX;
	int posY;

	int phase;

	BeeSprite(int kind, int x, int y) {
		super(kind, x, y, 1, new Sprite[] {
				createType(1, R.drawable.bee1),
				createType(2, R.drawable.bee2),
				createType(3, R.drawable.bee3)});
	}

	/**
	 * Shape 1 covers the image box and gives the depth order; shape 2 is the inner box that hits
	 * and can be hit.
	 */
	static SwitchSprite createType(int type, int imageId) {
		HitShape[] shapes = new HitShape[] {
				new HitShape(1, 0, 0, GameScreen.beeWidth, GameScreen.beeHeight),
				new HitShape(2, 8, 8, GameScreen.beeWidth - 16, GameScreen.beeHeight - 16)};
		return new SwitchSprite(type, 0, 0, 1, new Sprite[] {
				new AnimatedSprite(1, 0, 0, 0, 1, 0, imageId, 0, 0, GameScreen.beeWidth, GameScreen.beeHeight, shapes),
				new Sprite(3, 0, 0)});
	}

	/**
	 * The home point is added before the position and the parents, so drawing, hit tests and the
	 * depth order all see the bee where it hovers.
	 */
	@Override
	public void applyOffset(Point point) {
		point.x += posX;
		point.y += posY;
		super.applyOffset(point);
	}

	/**
	 * True while the active type shows its live bee.
	 */
	boolean isLive() {
		Sprite type = getActiveChild();
		return type instanceof SwitchSprite && ((SwitchSprite) type).getSelectedIndex() == 1;
	}

	/**
	 * Puts the bee back at rest on its home point.
	 */
	void stopHover() {
		phase = 0;
		setPosition(0, 0);
	}

	/**
	 * A live bee hovers a few pixels around its home point; the images do not animate, so the
	 * children are not updated.
	 */
	@Override
	public void update(FrameState frame) {
		if (isLive()) {
			// 72 frames make one full round of both offsets.
			phase = (phase + 1) % 72;
			int step = phase / 3 + kind * 5;
			setPosition(HOVER[step % HOVER.length], HOVER[(step / 2 + 3) % HOVER.length]);
		}
	}

}
