package org.pellevia.game.common.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.MainActivity;
import org.pellevia.game.common.FrameListener;
import org.pellevia.game.common.GameLoop;
import org.pellevia.game.common.Tick;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Rule: SpriteManager pauses only a running loop, resumes only a paused one, stops once, never inits again. */
@RunWith(RobolectricTestRunner.class)
public class LoopStateTest {

	@Test
	public void pauseResumeStopOnlyFromTheirStates() {
		SpriteManager sm = new SpriteManager(new AndroidSprite(),
				new SpriteTemplate(30, 480, 295, new HashMap<>(), 1, new SpriteController[0]));
		StringBuilder calls = new StringBuilder();
		sm.updateLoop = loop(calls);
		sm.drawLoop = loop(calls);

		sm.pause();
		sm.resume();
		sm.stop();
		assertEquals(LoopState.UNINITED, sm.state);
		sm.state = LoopState.PLAY;
		sm.resume();
		assertEquals("", calls.toString());

		sm.pause();
		sm.pause();
		assertEquals(LoopState.PAUSE, sm.state);
		sm.resume();
		sm.resume();
		assertEquals(LoopState.PLAY, sm.state);
		assertEquals("pprr", calls.toString());

		sm.stop();
		sm.stop();
		sm.pause();
		sm.resume();
		assertEquals(LoopState.STOP, sm.state);
		assertEquals("pprrss", calls.toString());
		try {
			sm.init();
			fail("init after stop");
		} catch (RuntimeException expected) {
			assertEquals("init state error.", expected.getMessage());
		}
	}

	/** The frame counts a loop's listener sees: each idle frame's, and the one draw a pause delivers. */
	static class Frames implements FrameListener {
		final List<Long> idle = new CopyOnWriteArrayList<>(), draw = new CopyOnWriteArrayList<>();

		public void onFrameStart(Tick params) {}
		public void onFrameUpdate(Tick params) {}
		public void onFrameEnd(Tick params) {}

		public void onFrameDraw(Tick params) {
			draw.add(params.count);
		}

		public void onFrameIdle(Tick params) {
			idle.add(params.count);
		}
	}

	@Test
	public void listenersSeeEachFrameAndOneDrawOnPause() throws Exception {
		Frames frames = new Frames();
		GameLoop loop = new GameLoop(100, frames);
		loop.start();
		for (int i = 0; i < 400 && frames.idle.size() < 3; i++) {
			Thread.sleep(5);
		}
		loop.pause();
		for (int i = 0; i < 400 && frames.draw.isEmpty(); i++) {
			Thread.sleep(5);
		}
		Thread.sleep(50);
		loop.stop();
		assertEquals(Arrays.asList(0L, 1L, 2L), frames.idle.subList(0, 3));
		assertEquals(Arrays.asList(frames.idle.get(frames.idle.size() - 1)), frames.draw);
	}

	/** A stop that comes before the loop's thread has run still ends it. */
	@Test
	public void stopRightAfterStartEndsTheLoop() throws Exception {
		Frames frames = new Frames();
		GameLoop loop = new GameLoop(30, frames);
		loop.start();
		loop.stop();
		int after = frames.idle.size();
		Thread.sleep(300);
		assertEquals(after, frames.idle.size());
	}

	/** Keys, touches and Reset that come before the surface, and so before the loop, are let go. */
	@Test
	public void inputBeforeTheLoopIsLetGo() {
		GameActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(activity.gameLoop);
		GameSurfaceView view = activity.state.view;
		assertFalse(view.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertFalse(view.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
		long now = SystemClock.uptimeMillis();
		assertTrue(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 1)));
		assertNull(activity.gameLoop);
	}

	static GameLoop loop(StringBuilder calls) {
		return new GameLoop(30, null) {
			@Override
			public void pause() {
				calls.append('p');
			}

			@Override
			public void resume() {
				calls.append('r');
			}

			@Override
			public void stop() {
				calls.append('s');
			}
		};
	}
}
