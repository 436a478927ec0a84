/*
 * Draws one scene image and runs a frame-counted cycle of hooks. update calls onStart, onProgress,
 * onFinish and onUpdate according to frameCounter and plays the sound on the first step. After
 * frameDelay steps it writes targetFrame into the FrameState as the requested scene.
 * collectResources reports the image and sound ids so they can be loaded before draw looks them up
 * through frame.getScene(). reset only rewinds the counter.
 */
package org.pellevia.game.common.sprite;

import java.util.Set;
import org.pellevia.game.geom.Point;
import org.pellevia.game.geom.Rect2;
import org.pellevia.sgr.client.gl.GlGraphics;
import org.pellevia.sgr.client.resource.Image;
import org.pellevia.sgr.client.resource.ResourceRequest;
import org.pellevia.sgr.client.resource.ResourceType;

public class AnimatedSprite extends Sprite {

	public AnimatedSprite() {
		this.resetAnimation();
	}

	/**
	 * Does not set a position; resetAnimation runs first so these three values override its
	 * defaults.
	 */
	public AnimatedSprite(int kind, int targetSceneId, int frameDelay) {
		this.resetAnimation();
		this.kind = kind;
		this.targetFrame = targetSceneId;
		this.frameDelay = frameDelay;
	}

	public AnimatedSprite(int kind, int x, int y, int targetSceneId,
			int frameDelay, int sndId, int imageId, int srcX, int srcY,
			int srcWidth, int srcHeight) {

		// A null array still reaches the HitShapeList constructor, so hitShapes becomes a list
		// wrapping null rather than staying null.
		this(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY,
				srcWidth, srcHeight, (HitShape[]) null);
	}

	public AnimatedSprite(int kind, int x, int y, int targetSceneId,
			int frameDelay, int sndId, int imageId, int srcX, int srcY,
			int srcWidth, int srcHeight, HitShape shape) {

		this(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY,
				srcWidth, srcHeight, new HitShape[] { shape });
	}

	public AnimatedSprite(int kind, int x, int y, int targetSceneId,
			int frameDelay, int sndId, int imageId, int srcX, int srcY,
			int srcWidth, int srcHeight, HitShapeList shapeList) {

		super(kind, x, y);

		// Must come before the assignments below, since it zeroes soundId, imageId and sourceRect
		// and sets frameDelay to 1.
		this.resetAnimation();

		this.targetFrame = targetSceneId;
		this.frameDelay = frameDelay;
		this.soundId = sndId;
		this.imageId = imageId;
		this.sourceRect.x = srcX;
		this.sourceRect.y = srcY;
		this.sourceRect.width = srcWidth;
		this.sourceRect.height = srcHeight;

		this.hitShapes = shapeList;
	}

	public AnimatedSprite(int kind, int x, int y, int targetSceneId,
			int frameDelay, int sndId, int imageId, int srcX, int srcY,
			int srcWidth, int srcHeight, HitShape[] shapes) {
		this(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY,
				srcWidth, srcHeight, new HitShapeList(shapes));
	}

	public AnimatedSprite(int kind, int x, int y, int targetSceneId,
			int frameDelay, int sndId, int imageId, int srcX, int srcY,
			HitShape shape) {
		this(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY,
				new HitShape[] { shape });
	}

	public AnimatedSprite(int kind, int x, int y, int targetSceneId,
			int frameDelay, int sndId, int imageId, int srcX, int srcY,
			HitShape[] shapes) {
		// Width and height of 0 make draw use the image's own size.
		this(kind, x, y, targetSceneId, frameDelay, sndId, imageId, srcX, srcY,
				0, 0, shapes);
	}

	/**
	 * With the default targetFrame of -1, a SwitchSprite parent sees no sceneId above zero and
	 * keeps its current child.
	 */
	private void applyTargetFrame(FrameState frame) {

		frame.sceneId = targetFrame;
		frame.sceneChanged = true;
	}

	private void playSound(FrameState frame) {
		// Ids of 0 or below mean no sound.
		if (soundId > 0) {
			frame.getScene().getSound(soundId).play();
		}
	}

	public void resetAnimation() {
		this.soundId = 0;
		this.imageId = 0;

		this.sourceRect.reset();
		this.visible = true;
		this.targetFrame = -1;
		this.frameCounter = 0;
		this.frameDelay = 1;
	}

	/**
	 * Only ids above zero are requested, matching the ids that draw and playSound actually use.
	 */
	public void collectResources(Set target) {
		if (imageId > 0)
			target.add(new ResourceRequest(ResourceType.IMAGE, imageId));
		if (soundId > 0)
			target.add(new ResourceRequest(ResourceType.SOUND, soundId));
	}

	public void draw(FrameState frame) {
		if (!visible || imageId <= 0) {
			return;
		}

		// sourceRect.x/y is a local offset; applyOffset adds this sprite's and every ancestor's
		// position, e.g. offset (5,3), position (10,20), parent at (100,0) gives (115,23).
		drawPos.setPosition(sourceRect.x, sourceRect.y);
		applyOffset(drawPos);

		GlGraphics graphics = frame.getGlTarget();

		Image image = frame.getScene().getImage(imageId);
		// Both sizes must be positive to draw at sourceRect's size; otherwise the image is drawn
		// at its own size.
		if (sourceRect.width > 0 && sourceRect.height > 0) {
			graphics.drawImage(image, 0, 0, image.getWidth(), image.getHeight(),
					drawPos.x, drawPos.y, sourceRect.width, sourceRect.height);
		} else {
			graphics.drawImageAt(image, drawPos.x, drawPos.y);
		}

	}

	protected void onUpdate(FrameState frame) {
	}

	public void update(FrameState frame) {
		frame.clearSceneChange();

		// frameDelay 1 gives a two-update cycle: every hook runs on the first update, and the
		// second only requests the switch.
		if (this.frameDelay <= 1) {
			// single step: every hook in one frame, then switch
			if (frameCounter == 0) {
				this.onStart(frame);

				this.playSound(frame);
				this.onProgress(frame);
				this.onUpdate(frame);

				this.onFinish(frame);
				frameCounter++;
			} else {
				this.applyTargetFrame(frame);
				frameCounter = 0;
			}
		} else {
			// multi-step: start, progress, finish, then switch
			if (frameCounter == 0) {
				this.onStart(frame);

				this.playSound(frame);
				this.onUpdate(frame);

				frameCounter++;
			} else if (frameCounter >= this.frameDelay) {
				this.applyTargetFrame(frame);

				frameCounter = 0;
			} else if (frameCounter >= this.frameDelay - 1) {
				this.onFinish(frame);
				this.onUpdate(frame);

				frameCounter++;
			} else {
				this.onProgress(frame);
				this.onUpdate(frame);

				frameCounter++;
			}
		}

	}

	protected void onFinish(FrameState frame) {
	}

	protected void onStart(FrameState frame) {
	}

	/**
	 * Leaves image, sound and visibility alone, unlike resetAnimation; SwitchSprite calls this
	 * when selecting a child so its cycle restarts at onStart.
	 */
	public void reset(FrameState frame) {
		frameCounter = 0;
	}

	protected void onProgress(FrameState frame) {
	}

	/**
	 * x/y are the draw offset and width/height the draw size; a size of zero means the image's own
	 * size.
	 */
	protected Rect2 sourceRect = new Rect2();

	/**
	 * Reused on every draw, which overwrites it before use.
	 */
	Point drawPos = new Point();

	/**
	 * 0 means the next update begins a new cycle.
	 */
	protected int frameCounter;

	protected int targetFrame;

	protected int frameDelay;

	public int soundId;

	public int imageId;
}
