package org.pellevia.game.common.sprite;

import org.pellevia.game.common.a.BooleanSetting;
import org.pellevia.log.Logger;
import org.pellevia.log.NoOpLogger;
import org.pellevia.sgr.client.gl.GlSurfaceTarget;
import org.pellevia.sgr.client.resource.ResourceFactory;

/**
 * Platform side of the sprite manager: logging, renderer, GL target and view visibility. attach
 * runs during init and must build the renderer.
 */
public abstract class SpriteBase {
	protected static Logger sharedResources;
	private static Logger defaultResources;
	SpriteManager manager;
	protected Logger resources;
	protected ResourceFactory renderer;
	protected GlSurfaceTarget glContext;
	protected int screenWidth;
	protected int screenHeight;
	protected BooleanSetting imageLoader;
	protected boolean paused;

	protected SpriteBase() {
	}

	// Falls back to a no-op logger until a platform logger is installed.
	static Logger getSharedResources() {
		return
		  (sharedResources == null) ?
		    ((defaultResources == null) ? (defaultResources = new NoOpLogger()) : defaultResources) :
		    sharedResources;
	}

	protected abstract String getString(int id);

	protected void attach(SpriteManager manager) {
	  this.manager = manager;
	  initRenderer();
	}

	protected abstract void setPrimaryVisible(boolean visible);

	protected abstract void initRenderer();

	protected abstract void setSecondaryVisible(boolean visible);

	/**
	 * Only records the flag.
	 */
	public void setPaused(boolean paused) {
	  this.paused = paused;
	}
}
