/*
 * Draws recorded frames on the draw loop. Each tick asks the manager for the newest finished slot,
 * replays its commands into the GL renderer and then releases the context, with each phase timed.
 * A frame already shown is skipped unless a second has passed, and skips are counted and logged in
 * batches.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.common.FpsCounter;
import org.pellevia.game.common.FrameListener;
import org.pellevia.game.common.TimeCounter;
import org.pellevia.game.common.Tick;
import org.pellevia.sgr.client.gl.GlGraphics;

/**
 * Listener for the draw loop. All its work is in onFrame, which replays the newest finished
 * frame.
 */
class DrawThread implements FrameListener {
  	SpriteManager engine;
  	FpsCounter threadProfile;
  	TimeCounter beforeDrawTimer;
  	TimeCounter drawTimer;
  	TimeCounter afterDrawTimer;
  	TimeCounter otherTimer;

  	DrawThread(SpriteManager engine) {
  		this.engine = engine;
  		threadProfile = new FpsCounter(engine.host.logger, "GameThreadDraw");
  		beforeDrawTimer = new TimeCounter(engine.host.logger, "GameThreadDraw:onDrawBefore");
  		drawTimer = new TimeCounter(engine.host.logger, "GameThreadDraw:onDraw");
  		afterDrawTimer = new TimeCounter(engine.host.logger, "GameThreadDraw:onDrawAfter");
  		otherTimer = new TimeCounter(engine.host.logger, "GameThreadDraw:other");
  		beforeDrawTimer.setEnabled(true);
  		drawTimer.setEnabled(true);
  		afterDrawTimer.setEnabled(true);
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

  	/**
  	 * A repeated frame is redrawn after this many milliseconds, and every skipLogCount skips
  	 * produce one debug line.
  	 */
  	static int skipWindowMs = 1000;
  	static int skipLogCount = 150;
  	long lastDrawTime;
  	/**
  	 * Starts at -1 so the first finished frame always counts as new.
  	 */
  	long lastFrameIndex = -1;
  	int skipCount = 0;
  	@Override
  	public void onFrame(Tick tick) {
  		threadProfile.tick();
  		if (engine != null) {
  			try {
  				// This also records the slot as drawSlot, so the update thread won't record over
  				// it. The result is null until some frame has been finished.
  				FrameSlot latestFrame = engine.acquireLatestFrame();
  				if (latestFrame != null) {

  					long nowMs = System.currentTimeMillis();
  					// A frame already drawn is drawn again only after skipWindowMs.
  					if ((lastFrameIndex != latestFrame.frameIndex) || (nowMs >= lastDrawTime + skipWindowMs)) {
  						// For example, if frame 42 is drawn at 5000 ms, it is skipped at 5300 ms
  						// and drawn again at 6000 ms.
  						lastFrameIndex = latestFrame.frameIndex;
  						lastDrawTime = nowMs;

  						// otherTimer runs from the end of one draw to the start of the next.
  						otherTimer.markEnd();
  						if (engine.host.glContext != null) {
  							beforeDrawTimer.markStart();
  							GlGraphics g = engine.host.glContext.getRenderer();
  							beforeDrawTimer.markEnd();
  							if (g != null) {
  								drawTimer.markStart();
  								// The slot is held while replaying, so a scene release can wait for it; a
  								// slot it dropped meanwhile (frameIndex -1) is not replayed.
  								synchronized (latestFrame) {
  									if (latestFrame.frameIndex >= 0) {
  										latestFrame.replay(g);
  									}
  								}
  								drawTimer.markEnd();
  								afterDrawTimer.markStart();
  								// The context is released only after a renderer was obtained from
  								// it.
  								engine.host.glContext.release();
  								afterDrawTimer.markEnd();
  							}
  						}
  						otherTimer.markStart();
  					}
  					else {
  						skipCount++;
  						if (skipCount >= skipLogCount) {
  							SpriteManager.getLogger().debug("DrawSkipLog", "drawSkipLogOutputIntervalCount=" + skipCount +
  								" lastDrawFrameIndex=" + lastFrameIndex + " lastDrawMsec=" + lastDrawTime);
  							skipCount = 0;
  						}
  					}
  				}
  			}
  			catch (Exception e) {
  				// Errors are printed, and the loop keeps ticking.
  				e.printStackTrace();
  			}
  		}
  	}
  }
