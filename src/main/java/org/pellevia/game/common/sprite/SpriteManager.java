/*
 * Runs a game as two loops that share three offscreen frame slots. The update thread applies
 * queued input, steps the current scene and records draw commands into one slot, while the draw
 * thread replays the newest finished slot. Android input threads queue keys and touches into a
 * double buffer, which each update swaps under touchLock. Slot choice is guarded by slotLock and
 * lifecycle changes by stateLock. Scenes come from the template by id, load through a shared
 * resource pool, and switch when the running scene sets nextSceneId on drawState. Call init once,
 * then pause, resume and stop.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.common.GameLoop;
import org.pellevia.log.Logger;
import org.pellevia.sgr.client.gl.GlGraphics;
import org.pellevia.sgr.client.gl.GlPlatform;
import org.pellevia.sgr.client.gl.OffscreenGraphics;
import org.pellevia.sgr.client.resource.ResourceBatch;
import org.pellevia.sgr.client.resource.ResourcePool;
import org.pellevia.sgr.client.resource.ResourceRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class SpriteManager {
  /**
   * This field is static, so a template's flags replace them for every manager in the process.
   */
  public static Flags flags = new Flags();
  SpriteTemplate config;
  
  public static Logger getLogger() {
    return SpriteBase.getSharedLogger();
  }

  SpriteBase host;
  /**
   * Both views start hidden. The input buffers are preallocated as two sets of 30 key events and
   * 30 touch events, each touch event holding two points, so queuing input never allocates.
   */
  public SpriteManager(SpriteBase host, SpriteTemplate config) {
    if (host == null) {
      throw new NullPointerException();
    }
    if (config == null) {
      throw new NullPointerException();
    }
    this.config = config;
    if (config.flags != null) {
    	flags = config.flags;
    }
    this.host = host;
    host.setPrimaryVisible(false);
    host.setSecondaryVisible(false);
    keyEvents = new KeyState[2][];
    for (int i = 0; i < 2; i++) {
      keyEvents[i] = new KeyState[30];
      for (int j = 0; j < 30; j++) {
        keyEvents[i][j] = new KeyState();
      }
    }
    touchEvents = new SpriteStatus[2][][];
    for (int i = 0; i < 2; i++) {
      touchEvents[i] = new SpriteStatus[30][];
      for (int j = 0; j < 30; j++) {
        touchEvents[i][j] = new SpriteStatus[2];
        for (int k = 0; k < 2; k++) {
          touchEvents[i][j][k] = new SpriteStatus();
        }
      }
    }
  }

  private SpriteController currentScene;
  int sceneId;
  /**
   * Does nothing while no scene is running. An error in onEnd is only logged, so the scene is
   * still cleared. With releaseOnEnd set, the recorded frames are dropped before the resources are
   * unloaded, because those frames still draw the scene's images.
   */
  private void endCurrentScene(boolean releaseOnEnd) {
    if (sceneId != -1) {
      if (currentScene != null) {
        try {
          currentScene.onEnd(drawState);
        }
        catch (Exception e) {
          host.logger.debug("GameSdk", "endCurrentScene()", e);
        }
        if (releaseOnEnd) {
          dropRecordedFrames();
          currentScene.unloadResources();
        }
        sceneId = -1;
        currentScene = null;
      }
    }
  }

  /**
   * The finished frames draw the ending scene's images, which its release frees: none is
   * replayed from here on, and a replay already under way (it holds its slot) is waited for.
   */
  private void dropRecordedFrames() {
    FrameSlot replaying;
    synchronized (slotLock) {
      for (int i = 0; i < frameSlots.length; i++) {
        if (i != updateSlot) {
          frameSlots[i].frameIndex = -1;
        }
      }
      replaying = (drawSlot >= 0) ? frameSlots[drawSlot] : null;
    }
    if (replaying != null) {
      synchronized (replaying) { /* wait till replay ends */ }
    }
  }

  /**
   * The previous scene must already have been ended. enterScene blocks until the new scene's
   * resources are ready. An error in resetAnimation is logged and leaves the scene set.
   */
  private void startScene(int sceneId) {
    if (currentScene != null) {
      throw new RuntimeException("Scene is already setted.");
    }
    SpriteController newScene = enterScene(sceneId);
    if (newScene == null) {
      throw new RuntimeException("Scene id is not found.");
    }
    this.sceneId = sceneId;

    currentScene = newScene;
    try {
      currentScene.resetAnimation(drawState);
    }
    catch (Exception e) {
      host.logger.debug("GameSdk", "setScene()", e);
    }
  }

  LoopState state = LoopState.UNINITED;
  Object stateLock = new Object();

  /**
   * One pass of the update thread. It takes a fresh slot as the recording target, swaps input into
   * updateState, copies that into drawState, switches scene if asked, and then runs the scene's
   * enterFrame on drawState. Any exception is logged and ends the pass, which also skips the frame
   * count increment.
   */
  void update() {
    try {
      updateState.logger = host.logger;
      updateState.glTarget = beginFrame();
      updateState.settings = host.settings;

      {
        // Read before copyFrom overwrites them, because these are the values the scene set during
        // the last enterFrame. After the copy they fall back to updateState's reset values,
        // nextSceneId -1 and releaseOnEnd true, so a request lasts one frame. On the first pass,
        // init's values apply: the first scene starts and nothing is released.
        boolean lastReleaseScene = drawState.releaseOnEnd;
        int nextSceneId = drawState.nextSceneId;

        swapFrameBuffers();
        drawState.copyFrom(updateState);

        // Only a positive id switches scenes. A restart takes precedence over a requested scene
        // and goes back to firstSceneId.
        if (restartRequested || (nextSceneId > 0)) {
          endCurrentScene(lastReleaseScene);

          drawState.scene = updateState.scene = null;
          if (restartRequested) {
            startScene(config.firstSceneId);
            restartRequested = false;
          } else {
            startScene(nextSceneId);
            updateState.clearSceneChange();
          }
        }
        // Both states point at the current scene's drawable on every pass.
        drawState.scene = updateState.scene = currentScene.drawable;

        try {
          currentScene.enterFrame(drawState);
        }
        catch (Exception e) {
          host.logger.debug("GameSdk", "setScene()", e);
        }
      }
      // Counted after recording, so the next beginFrame stamps this slot with the new count; for
      // example, the first recorded frame gets index 1.
      updateState.frameCount++;
    } catch (Exception e) {
      host.logger.debug("GameSdk", "update()", e);
    }
  }

  /**
   * Each active template entry is loaded by its layer value and waited for, so init returns with
   * those resources ready.
   */
  private void preloadScenes() {
    for (SpriteController task : (Collection<SpriteController>) config.spritesById.values()) {
      if (task.active) {
        enterScene(task.layer);
      }
    }
  }

  /**
   * Loads the scene as initScene does, then blocks on its resources. A failed wait is rethrown as
   * an unchecked exception.
   */
  protected SpriteController enterScene(int id)
  {
    SpriteController sc = initScene(id);
    try {
      sc.awaitResources();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return sc;
  }

  ResourcePool resourceLoader;

  // Three slots: one recorded by the update thread, one replayed by the draw thread, one holding the latest finished frame.
  Object slotLock = new Object();
  /**
   * A value below zero means no slot has been taken yet; both indexes start at -2.
   */
  int updateSlot = -2;
  int drawSlot = -2;
  FrameSlot[] frameSlots = new FrameSlot[3];

  /**
   * Can be set from any thread. The next update pass ends the current scene and starts the first
   * one again.
   */
  volatile boolean restartRequested = false;

  GameLoop updateLoop;
  GameLoop drawLoop;

  FrameState drawState;
  FrameState updateState;

  public void pause() {
    synchronized (stateLock) {
      // Acts only in PLAY; every other state is left unchanged.
      if ((state != LoopState.PAUSE) && (state != LoopState.UNINITED) && (state != LoopState.STOP)) {
        drawLoop.pause();
        updateLoop.pause();
        state = LoopState.PAUSE;
      }
    }
  }

  /**
   * Only tells the host. The loops keep running; pause and resume are what stop and restart them.
   */
  public void setPaused(boolean paused) {
    host.setPaused(paused);
  }

  public void resume() {
    synchronized (stateLock) {
      if (state == LoopState.PAUSE) {
        updateLoop.resume();
        drawLoop.resume();
        state = LoopState.PLAY;
      }
    }
  }

  /**
   * Called from input threads. Writes into the buffer the update thread is not reading, and once
   * 30 events are queued in a frame, later ones are dropped. Each event keeps at most two points
   * and at most maxTouches of them. For example, with maxTouches 1 the second point is reset.
   */
  void queueTouches(SpriteStatus[] touches) {
    if ((touches != null) && (touches.length > 0)) {
      synchronized (touchLock) {
        int fillBufferIndex = (touchBufferIndex == 0) ? 1 : 0;
        if (touchCounts[fillBufferIndex] < 30) {

          int src = touches.length;
          if (src > 2) {
            src = 2;
          }

          SpriteStatus[] sprites = touchEvents[fillBufferIndex][touchCounts[fillBufferIndex]];
          for (int i = 0; i < 2; i++) {
            if ((i < src) && (i < maxTouches)) {
              sprites[i].copyFrom(touches[i]);
            } else {
              sprites[i].reset();
            }
          }

          touchCounts[fillBufferIndex]++;
        }
      }
    }
  }

  private HashMap<Integer, KeyPressState> keyStates = new HashMap<Integer, KeyPressState>();

  /**
   * Returns whether the current scene handles the key, even when the event is dropped because 30
   * are already queued. The surface view uses this result to decide whether to consume the key.
   */
  boolean queueKey(int keyCode, OnOff onOff)
  {
    synchronized (touchLock) {

      int fillBufferIndex = (touchBufferIndex == 0) ? 1 : 0;
      boolean result = false;
      if (keyCounts[fillBufferIndex] < 30) {
        KeyState keyState = keyEvents[fillBufferIndex][keyCounts[fillBufferIndex]];
        keyState.state = onOff;
        keyState.value = keyCode;
        keyCounts[fillBufferIndex]++;

        result = (currentScene != null) && currentScene.handlesKey(keyCode);
      }
      else if ((currentScene != null) && currentScene.handlesKey(keyCode)) {
        result = true;
      }
      return result;
    }
  }

  /**
   * An unknown id throws. An unloaded scene starts loading but is not waited for here, and it does
   * not become current; enterScene adds the wait.
   */
  protected SpriteController initScene(int id) {
    SpriteController sc = (SpriteController) config.spritesById.get(id);
    if (sc == null) {
      throw new RuntimeException("Scene id is not found.");
    }
    sc.prepareDrawable(resourceLoader);
    if (sc.isLoaded() == false) {
      sc.loadResources();
    }
    return sc;
  }

  int[] keyCounts = new int[2];
  int[] touchCounts = new int[2];
  KeyState[][] keyEvents = new KeyState[2][30];
  SpriteStatus[][][] touchEvents = new SpriteStatus[2][30][2];

  public void setPrimaryVisible(boolean visible) {
    host.setPrimaryVisible(visible);
  }

  Object touchLock = new Object();
  int maxTouches = 2;
  int touchBufferIndex = 0;
  TouchState[] touchStates = new TouchState[2];

  /**
   * Allowed once, from UNINITED only. The order is: slots and states, then attach (which builds
   * the resource factory), then all resource requests in one batch before the pool starts, and
   * the loops last.
   */
  public void init() {
    synchronized (stateLock) {
      if (state != LoopState.UNINITED) {
        throw new RuntimeException("init state error.");
      }
      for (int i = 0; i < frameSlots.length; i++) {
        // Each slot records into its own offscreen target of the template's screen size.
        OffscreenGraphics offscreen = GlPlatform.createGcOffscreen(config.screenWidth, config.screenHeight);
        frameSlots[i] = new FrameSlot(this, offscreen, 250, 1, 0);
        frameSlots[i].slotIndex = i;
        frameSlots[i].frameIndex = -1;
        frameSlots[i].lastUsedTime = 0;
      }
      updateState = new FrameState(this);
      drawState = new FrameState(this);
      host.attach(this);
      // The first update pass reads these values and starts the first scene. With no scene running
      // yet, there is nothing to release.
      drawState.nextSceneId = config.firstSceneId;
      drawState.releaseOnEnd = false;

      resourceLoader = new ResourcePool(host.logger, host.resourceFactory);
      ResourceBatch requestBatch = new ResourceBatch();
      for (SpriteController item : (Collection<SpriteController>) config.spritesById.values()) {
        item.buildDrawable();
        for (ResourceRequest request : (Set<ResourceRequest>) item.drawBatch.getRequests()) {
          if (request == null) {
            continue;
          }
          requestBatch.getRequests().add(request);
        }
      }

      resourceLoader.addRequests(requestBatch);

      for (SpriteController item : (Collection<SpriteController>) config.spritesById.values()) {
        item.prepareDrawable(resourceLoader);
      }

      resourceLoader.start();

      // Blocks until the active scenes' resources are loaded, before either loop exists.
      preloadScenes();

      updateLoop = new GameLoop(config.fps, new UpdateThread(this));
      updateLoop.setPriority(7);
      drawLoop = new GameLoop(config.fps, new DrawThread(this));
      updateLoop.start();
      drawLoop.start();
      state = LoopState.PLAY;
    }
  }

  public void stop() {
    synchronized (stateLock) {
      // Acts only from PLAY or PAUSE. STOP is final, because init needs UNINITED and resume needs
      // PAUSE. All pool resources are released after both loops stop.
      if ((state != LoopState.UNINITED) && (state != LoopState.STOP)) {
        if (drawLoop != null) { drawLoop.stop(); }
        if (updateLoop != null) { updateLoop.stop(); }
        if (resourceLoader != null) {
          resourceLoader.stop();
          resourceLoader.releaseAll();
        }
        state = LoopState.STOP;
      }
    }
  }

  protected boolean isSceneLoaded(int sceneId)
  {
    // An unknown id throws rather than reporting false.
    SpriteController sc = (SpriteController) config.spritesById.get(sceneId);
    if (sc == null) {
      throw new RuntimeException("Scene id is not found.");
    }
    return sc.isLoaded();
  }

  /**
   * Creates the entry on the first query, so a key never seen reports not down. Later events
   * update the same object the scene holds.
   */
  KeyPressState getKeyState(int keyCode) {
    KeyPressState keyState = keyStates.get(keyCode);
    if (keyState == null) {
      keyState = new KeyPressState(keyCode);
      keyStates.put(keyCode, keyState);
    }
    return keyState;
  }

  /**
   * Runs at the start of each update pass. It stamps the slot just recorded with frameCount, which
   * makes that slot visible to acquireLatestFrame. It then takes a slot used by neither thread and
   * flushes it for new commands. With three slots and two excluded, one is always free. When
   * several are free the highest index wins; for example, the first call, with both indexes at -2,
   * takes slot 2.
   */
  private GlGraphics beginFrame()
  {
    synchronized (slotLock) {
      if (updateSlot >= 0) {
        frameSlots[updateSlot].frameIndex = updateState.frameCount;
      }
      int next = -1;
      for (int i = 0; i < frameSlots.length; i++) {
        if ((i != updateSlot) && (i != drawSlot)) {
          next = i;
        }
      }
      if (next == -1) {
        throw new RuntimeException("logic illegal");
      }
      updateSlot = next;
      frameSlots[next].flush();
      return frameSlots[next];
    }
  }

  /**
   * Picks the slot with the highest frameIndex among those the update thread is not recording.
   * Slots at -1, never finished or dropped, never qualify, so the result stays null until a frame
   * is stamped. For example, indexes 5, -1 and 7 with updateSlot 1 give slot 2. The choice becomes
   * drawSlot, which keeps beginFrame from recording over it until another slot is acquired.
   */
  final FrameSlot acquireLatestFrame() {
    synchronized (slotLock) {
      long minTime = -1;
      int next = -1;
      for (int i = 0; i < frameSlots.length; i++) {
        if ((i != updateSlot) && (minTime < frameSlots[i].frameIndex)) {
          minTime = frameSlots[i].frameIndex;
          next = i;
        }
      }
      if (next < 0) {
        return null;
      }
      drawSlot = next;
      return frameSlots[next];
    }
  }

  /**
   * Applies to touches queued afterwards. Values above two still keep two points.
   */
  public void setMaxTouches(int touches) {
    maxTouches = touches;
  }

  public void requestRestart() {
    restartRequested = true;
  }

  // Input is double-buffered: events queue into one buffer while the update thread reads the other.
  void swapFrameBuffers() {
    synchronized (touchLock) {
      Collection<KeyPressState> states = keyStates.values();

      int front = touchBufferIndex;
      int back = (front == 0) ? 1 : 0;

      // The cleared buffer becomes the one the queue methods fill, since they fill the index
      // opposite touchBufferIndex. The other buffer holds this frame's events; it is read below
      // and stays untouched until the next swap.
      keyCounts[front] = 0;
      touchCounts[front] = 0;
      touchBufferIndex = back;

      // Edges last one frame: pressed and released are cleared on every known key before this
      // frame's events apply. For example, a key pressed and released within one frame ends with
      // pressed and released set but down false.
      for (KeyPressState keyState : states) {
        keyState.clearTransient();
      }

      KeyState[] source = keyEvents[back];
      for (int i = 0; i < keyCounts[back]; i++) {
        KeyState event = source[i];

        KeyPressState keyState = keyStates.get(event.value);
        if (keyState == null) {
          keyState = new KeyPressState(event.value);
          keyStates.put(keyState.keyCode, keyState);
        }
        keyState.applyEvent(event);
      }

      // The touch states are created on the first swap and reused every frame after that.
      if (touchStates[0] == null) {
        for (int i = 0; i < touchStates.length; i++) {
          touchStates[i] = new TouchState();
        }
      }
      for (int i = 0; i < touchStates.length; i++) {
        touchStates[i].clearEdges();
      }
      for (int i = 0; i < touchCounts[back]; i++) {
        for (int j = 0; j < touchStates.length; j++) {
          touchStates[j].update(touchEvents[back][i][j]);
        }
      }

      // updateState gets references into the back buffer, which stay valid until the next swap.
      updateState.eventCount = keyCounts[back];
      updateState.keyEvents = keyEvents[back];

      updateState.touchCount = touchCounts[back];
      updateState.touchEvents = touchEvents[back];
      updateState.touches = touchStates;
    }
  }
}
