package org.pellevia.game.common.sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import org.pellevia.sgr.client.resource.ResourceBatch;
import org.pellevia.sgr.client.resource.ResourcePool;
import org.pellevia.sgr.client.resource.ResourceRequest;
import org.pellevia.sgr.client.resource.ResourceTask;

public class SpriteController {

	public SpriteController(int layer, boolean active, Sprite sprite) {
		this.layer = layer;
		this.active = active;
		this.sprite = sprite;
		this.frameIndex = -1;
	}

	/**
	 * Built at most once. A missing sprite or an empty request set both give an empty batch.
	 */
	protected void buildDrawable() {
		// gather the sprite's resource requests into a single batch
		if (drawBatch == null) {
			if (sprite == null) {
				drawBatch = new ResourceBatch();
			} else {
				// The set drops equal requests and keeps first-seen order, so shared images or
				// sounds are requested once.
				LinkedHashSet requests = new LinkedHashSet();
				sprite.collectResources(requests);

				int count = requests.size();
				if (count > 0) {
					ResourceRequest[] reqs = new ResourceRequest[count];
					int i = 0;
					for (Iterator iter = requests.iterator(); iter.hasNext(); ++i) {
						reqs[i] = (ResourceRequest) iter.next();
					}

					drawBatch = new ResourceBatch(reqs);
				} else
					drawBatch = new ResourceBatch();
			}
		}

	}

	protected void resetAnimation(FrameState frame) {
		sprite.reset(frame);
	}

	/**
	 * Every element of inputManagers is cast to InputManager, so only InputManager objects may be
	 * added; true if any reports the code pressed.
	 */
	public boolean handlesKey(int keyCode) {
		for (Iterator iter = inputManagers.iterator(); iter.hasNext();) {
			InputManager inputManager = (InputManager) iter.next();
			if (inputManager.isCodeBound(keyCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The batch is started only once; later calls keep the first task even when given another
	 * pool.
	 */
	final void prepareDrawable(ResourcePool pool) {
		// build the batch lazily before starting it
		if (this.drawable == null) {
			if (drawBatch == null) {
				buildDrawable();
				if (drawBatch == null)
					throw new NullPointerException();
			}

			this.drawable = this.drawBatch.start(pool);
		}
	}

	// hook for subclasses to override
	protected void onEnd(FrameState frame) {
	}

	/**
	 * False until prepareDrawable has run.
	 */
	public final boolean isLoaded() {
		return drawable == null ? false : drawable.isDone();
	}

	/**
	 * This, unloadResources and awaitResources need prepareDrawable first; drawable is null until
	 * then.
	 */
	public final void loadResources() {
		drawable.load();
	}

	public final void unloadResources() {
		drawable.unload();
	}

	public final void awaitResources() throws Exception {
		drawable.await();
	}

	protected void enterFrame(FrameState frame) {
		sprite.update(frame);
		sprite.draw(frame);
	}

	protected List inputManagers = new ArrayList();

	protected int layer;

	protected boolean active;

	protected Sprite sprite;

	protected int frameIndex;

	ResourceBatch drawBatch;

	ResourceTask drawable;

}
