/*
 * Per-frame data handed to scenes, with most calls forwarded to the manager. The manager keeps two
 * of these: updateState, filled by the input swap and beginFrame, and drawState, a copy passed to
 * the scene callbacks. A scene asks for a switch by setting nextSceneId and releaseOnEnd on
 * drawState. The next update pass reads them before its copy resets them.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.common.a.BooleanSetting;
import org.pellevia.log.Logger;
import org.pellevia.sgr.client.gl.GlGraphics;
import org.pellevia.sgr.client.resource.ResourceTask;

public class FrameState {
  public long frameCount;
  ResourceTask scene;

  KeyState[] keyEvents;
  SpriteStatus[][] touchEvents;

  public int sceneId;
  public int nextSceneId;
  public boolean sceneChanged;
  public boolean releaseOnEnd;

  SpriteManager manager;
  
  int eventCount;
  int touchCount;

  FrameState(SpriteManager manager) {
    this.manager = manager;
    reset();
  }

  public String getString(int id) {
    return manager.host.getString(id);
  }

  /**
   * -1 means no scene. By default, ending a scene releases its resources.
   */
  void reset() {
    frameCount = 0;
    sceneId = -1;
    sceneChanged = false;
    nextSceneId = -1;
    releaseOnEnd = true;
  }

  /**
   * Copies references only, so both states share the event arrays, the touch states and the
   * graphics target.
   */
  void copyFrom(FrameState state)
  {
    frameCount = state.frameCount;
    logger = state.logger;
    glTarget = state.glTarget;
    settings = state.settings;
    scene = state.scene;
    eventCount = state.eventCount;
    touchCount = state.touchCount;
    keyEvents = state.keyEvents;
    touchEvents = state.touchEvents;
    touches = state.touches;
    sceneId = state.sceneId;
    sceneChanged = state.sceneChanged;
    nextSceneId = state.nextSceneId;
    releaseOnEnd = state.releaseOnEnd;
  }

  public void setPrimaryVisible(boolean visible) {
    manager.setPrimaryVisible(visible);
  }

  public KeyPressState getKeyState(int key) {
    return manager.getKeyState(key);
  }

  Logger logger;
  GlGraphics glTarget;
  BooleanSetting settings;

  public void clearSceneChange() {
    sceneId = -1;
    sceneChanged = false;
  }

  public void setPaused(boolean paused) {
    manager.setPaused(paused);
  }

  TouchState[] touches;

  public int getScreenWidth()
  {
    return manager.config.screenWidth;
  }

  /**
   * Starts loading the scene without making it current; switching happens only through
   * nextSceneId.
   */
  public void requestScene(int sceneId) {
    manager.initScene(sceneId);
  }

  public int getScreenHeight()
  {
    return manager.config.screenHeight;
  }

  public boolean isSceneLoaded(int sceneId) {
    return manager.isSceneLoaded(sceneId);
  }
  
  public Logger getLogger() {
    return logger;
  }

  public void setMaxTouches(int touches) {
    manager.setMaxTouches(touches);
  }

  public GlGraphics getGlTarget() {
    return glTarget;
  }

  public BooleanSetting getSettings() {
    return settings;
  }

  public ResourceTask getScene() {
    return scene;
  }

  public int getTouchCount() {
    return touchCount;
  }

  public TouchState[] getTouches() {
    return touches;
  }
}
