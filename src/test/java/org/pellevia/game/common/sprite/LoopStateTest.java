/*
 * Checks the loop lifecycle at two levels. First, SpriteManager's state machine is tested with
 * both of its GameLoops replaced by recorders. Second, a real GameLoop thread runs with a
 * FrameListener that records frame counts. A third test builds MainActivity with no game loop and
 * feeds keys, a touch and the Reset item straight to the view and activity, checking that none of
 * them creates a loop. Each recorder appends p, r or s, so a string such as "pprrss" shows exactly
 * which state changes reached the loops.
 */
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
		// The template holds no scenes, and init is never called before the stop, so only the
		// state field and the loop calls are exercised.
		SpriteManager sm = new SpriteManager(new AndroidSprite(),
				new SpriteTemplate(30, 480, 295, new HashMap<>(), 1, new SpriteController[0]));
		StringBuilder calls = new StringBuilder();
		sm.updateLoop = loop(calls);
		sm.drawLoop = loop(calls);

		// While the state is UNINITED, pause, resume and stop are all ignored, so nothing is
		// appended to calls.
		sm.pause();
		sm.resume();
		sm.stop();
		assertEquals(LoopState.UNINITED, sm.state);
		// Setting PLAY directly skips init. A resume from PLAY must still not reach the loops.
		sm.state = LoopState.PLAY;
		sm.resume();
		assertEquals("", calls.toString());

		// Each accepted change appends one letter per loop, and there are two loops. So the first
		// pause gives "pp", and the second, made from PAUSE, adds nothing.
		sm.pause();
		sm.pause();
		assertEquals(LoopState.PAUSE, sm.state);
		sm.resume();
		sm.resume();
		assertEquals(LoopState.PLAY, sm.state);
		assertEquals("pprr", calls.toString());

		// The first stop adds "ss" and enters STOP. The repeated stop and the pause and resume
		// after it add nothing.
		sm.stop();
		sm.stop();
		sm.pause();
		sm.resume();
		assertEquals(LoopState.STOP, sm.state);
		assertEquals("pprrss", calls.toString());
		try {
			// STOP is final: init after it throws, with the message checked below.
			sm.init();
			fail("init after stop");
		} catch (RuntimeException expected) {
			assertEquals("init state error.", expected.getMessage());
		}
	}

	/** The frame counts a loop's listener sees: each frame's, and the one pause call a pause delivers. */
	static class Frames implements FrameListener {
		/**
		 * The listener is called from the loop's own thread while the test thread reads these
		 * lists, hence the copy-on-write lists.
		 */
		final List<Long> frame = new CopyOnWriteArrayList<>(), pause = new CopyOnWriteArrayList<>();

		public void onStart(Tick params) {}
		public void onStop(Tick params) {}
		public void onResume(Tick params) {}

		public void onPause(Tick params) {
			pause.add(params.count);
		}

		public void onFrame(Tick params) {
			frame.add(params.count);
		}
	}

	@Test
	public void listenersSeeEachFrameAndOneCallOnPause() throws Exception {
		Frames frames = new Frames();
		GameLoop loop = new GameLoop(100, frames);
		loop.start();
		// Polls every 5 ms, up to 400 times (about 2 s), until three frames have arrived.
		for (int i = 0; i < 400 && frames.frame.size() < 3; i++) {
			Thread.sleep(5);
		}
		loop.pause();
		for (int i = 0; i < 400 && frames.pause.isEmpty(); i++) {
			Thread.sleep(5);
		}
		// Gives the loop a further 50 ms after the pause call arrives. Any later frame or second
		// pause call would then show up in the asserts below.
		Thread.sleep(50);
		loop.stop();
		assertEquals(Arrays.asList(0L, 1L, 2L), frames.frame.subList(0, 3));
		// The single pause call carries the count of the last frame delivered, and no frame
		// follows it.
		assertEquals(Arrays.asList(frames.frame.get(frames.frame.size() - 1)), frames.pause);
	}

	/** A stop that comes before the loop's thread has run still ends it. */
	@Test
	public void stopRightAfterStartEndsTheLoop() throws Exception {
		Frames frames = new Frames();
		GameLoop loop = new GameLoop(30, frames);
		loop.start();
		loop.stop();
		// The count is taken once stop has returned. No frame may be added in the next 300 ms,
		// whether or not the thread had started running.
		int after = frames.frame.size();
		Thread.sleep(300);
		assertEquals(after, frames.frame.size());
	}

	/** Keys, touches and Reset that come before the surface, and so before the loop, are let go. */
	@Test
	public void inputBeforeTheLoopIsLetGo() {
		// The activity is fully set up, yet gameLoop is still null, so every call below meets a
		// view with no loop behind it.
		GameActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(activity.gameLoop);
		GameSurfaceView view = activity.host.view;
		// Unclaimed keys return false, which leaves them to the system. The touch below is still
		// reported as consumed, and the menu item as handled.
		assertFalse(view.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertFalse(view.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
		long now = SystemClock.uptimeMillis();
		assertTrue(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 1)));
		assertNull(activity.gameLoop);
	}

	static GameLoop loop(StringBuilder calls) {
		// The overrides replace the real thread control, so these loops start no thread and each
		// call only appends its letter.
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
