/*
 * Drives the manager's update pass from the update loop and times it. threadProfile counts ticks,
 * updateTimer covers update itself, and otherTimer covers the gap between passes. update catches
 * its own exceptions, so the timers are closed after a failed pass too. The start, stop, pause and
 * resume callbacks do nothing.
 */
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
    threadProfile = new FpsCounter(engine.host.logger, "GameThreadMain");
    updateTimer = new TimeCounter(engine.host.logger, "GameThreadMain:update()");
    otherTimer = new TimeCounter(engine.host.logger, "GameThreadMain:update() other");
    updateTimer.setEnabled(true);
    otherTimer.setEnabled(true);
  }

  @Override
  public void onStart(Tick tick) {
  }
  @Override
  public void onStop(Tick tick) {
  }
  @Override
  public void onPause(Tick tick) {
  }
  @Override
  public void onResume(Tick tick) {
  }

  @Override
  public void onFrame(Tick tick) {
    threadProfile.tick();
    // Ended first and restarted last, so it measures only the time spent outside update.
    otherTimer.markEnd();
    updateTimer.markStart();
    engine.update();
    updateTimer.markEnd();
    otherTimer.markStart();
  }
}
