package org.pellevia.game.common.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.common.GameLoop;
import org.robolectric.RobolectricTestRunner;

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
