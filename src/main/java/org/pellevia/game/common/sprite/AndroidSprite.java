/*
 * Android host for the sprite manager. The constructor makes an Android logger the shared logger.
 * When the manager attaches, initRenderer builds the resource factory and the GL context on the
 * game surface. Two views are shown or hidden by posting tasks to the handler. The fields
 * activity, view, gameView and handler are set from outside and must be in place before use:
 * initRenderer reads activity, view and gameView, and a visibility change needs handler whenever
 * its view is non-null.
 */
package org.pellevia.game.common.sprite;

import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;

import org.pellevia.game.common.AnchorLayout;
import org.pellevia.game.common.TopBottomLayout;
import org.pellevia.game.common.a.SharedBooleanSetting;
import org.pellevia.game.geom.Rect2;
import org.pellevia.log.AndroidLogger;
import org.pellevia.sgr.client.gl.GlPlatform;
import org.pellevia.sgr.client.resource.AndroidResourceFactory;

public class AndroidSprite extends SpriteBase {
  public GameActivity activity;
  public Handler handler;
  public GameSurfaceView view;
  protected View primaryView;
  protected View secondaryView;
  public TopBottomLayout layout;
  public AnchorLayout gameView;
  public SurfaceHolder surfaceHolder;

  public AndroidSprite() {
    logger = new AndroidLogger();
    sharedLogger = logger;
  }

  @Override
  protected void setPrimaryVisible(boolean visible) {
    // Keeps one task per view and reuses it, so several posts made before it runs all apply the
    // latest flag.
    if (primaryView != null) {
      if (primaryVisibility == null) {
        primaryVisibility = new VisibilityTask(this, primaryView);
      }
      primaryVisibility.visible = visible;
      handler.post(primaryVisibility);
    }
  }

  @Override
  protected void setSecondaryVisible(boolean visible) {
    if (secondaryView != null) {
      if (secondaryVisibility == null) {
        secondaryVisibility = new VisibilityTask(this, secondaryView);
      }
      secondaryVisibility.visible = visible;
      handler.post(secondaryVisibility);
    }
  }

  @Override
  public void setPaused(boolean paused) {
    // A repeated call with the same value does nothing; only a real change toggles auto-fit.
    if (this.paused != paused) {
      super.setPaused(paused);
      if (paused) {
        gameView.setAutoFit(false);
      }
      else {
        gameView.setAutoFit(true);
      }
    }
  }

  @Override
  protected String getString(int id)
  {
    return activity.getString(id);
  }

  VisibilityTask secondaryVisibility;
  VisibilityTask primaryVisibility;
  Object visibilityLock = new Object();

  @Override
  protected void initRenderer() {
    resourceFactory = new AndroidResourceFactory();
    ((AndroidResourceFactory)resourceFactory).setContext(activity, view);
    
    // The screen size comes from the laid-out view bounds, not from the template.
    Rect2 bounds = gameView.getBounds();
    screenWidth = bounds.width;
    screenHeight = bounds.height;
    glContext = GlPlatform.createMediaCanvas(view.holder, screenWidth, screenHeight);
    // manager is already set here, because attach assigns it before calling initRenderer.
    settings = new SharedBooleanSetting(activity, manager.config.defaults);
  }
}
