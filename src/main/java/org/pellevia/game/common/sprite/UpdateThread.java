package org.pellevia.game.common.sprite;

import org.pellevia.game.common.FpsCounter;
import org.pellevia.game.common.FrameListener;
import org.pellevia.game.common.TimeCounter;
import org.pellevia.game.common.Tick;

/**
 * Listener for the update loop. Each idle callback runs one update pass, which applies queued
 * input and records a frame.
 */
class UpdateThread implements FrameListener {
  SpriteManager engine;
  FpsCounter threadProfile;
  TimeCounter updateTimer;
  TimeCounter otherTimer;

  UpdateThread(SpriteManager engine) {
    this.engine = engine;
    threadProfile = new FpsCounter(engine.host.resources, "GameThreadMain");
    updateTimer = new TimeCounter(engine.host.resources, "GameThreadMain:update()");
    otherTimer = new TimeCounter(engine.host.resources, "GameThreadMain:update() other");
    updateTimer.setEnabled(true);
    otherTimer.setEnabled(true);
  }

  @Override
  public void onFrameStart(Tick tick) {
  }
  @Override
  public void onFrameUpdate(Tick tick) {
  }
  @Override
  public void onFrameDraw(Tick tick) {
  }
  @Override
  public void onFrameEnd(Tick tick) {
  }

  @Override
  public void onFrameIdle(Tick tick) {
    threadProfile.tick();
    // otherTimer measures the gap between passes, and updateTimer measures the pass itself.
    otherTimer.markEnd();
    updateTimer.markStart();
    engine.update();
    updateTimer.markEnd();
    otherTimer.markStart();
  }
}
