package org.pellevia.game.common.sprite;

import org.pellevia.game.common.a.BooleanSetting;
import org.pellevia.log.Logger;
import org.pellevia.log.NoOpLogger;
import org.pellevia.sgr.client.gl.GlSurfaceTarget;
import org.pellevia.sgr.client.resource.ResourceFactory;

/**
 * Platform side of the sprite manager: logging, resource factory, GL target and view visibility.
 * attach runs during init and must build the resource factory.
 */
public abstract class SpriteBase {
	protected static Logger sharedLogger;
	private static Logger defaultLogger;
	SpriteManager manager;
	protected Logger logger;
	protected ResourceFactory resourceFactory;
	protected GlSurfaceTarget glContext;
	protected int screenWidth;
	protected int screenHeight;
	protected BooleanSetting settings;
	protected boolean paused;

	protected SpriteBase() {
	}

	// Falls back to a no-op logger until a platform logger is installed.
	static Logger getSharedLogger() {
		return
		  (sharedLogger == null) ?
		    ((defaultLogger == null) ? (defaultLogger = new NoOpLogger()) : defaultLogger) :
		    sharedLogger;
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
