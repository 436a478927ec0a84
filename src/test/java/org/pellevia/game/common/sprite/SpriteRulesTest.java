/*
 * Checks the sprite engine's scene rules with Probe frames, each of which counts its updates and
 * resets and writes a chosen scene id into the shared FrameState on every update. One test steps a
 * three-frame SequenceSprite through its end in each mode, and another fires a TriggerSprite that
 * has no keys. A third drives a SwitchSprite by the ids its active child requests. The last feeds
 * queued, virtual and touch input through SpriteManager and InputManager one frame at a time and
 * checks the key and hit states after each.
 */
package org.pellevia.game.common.sprite;

import android.view.KeyEvent;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The engine rules the scenes rest on: sequence ends, switches, virtual keys. */
public class SpriteRulesTest {

	/** A frame that reports itself finished on its second update since reset. */
	static class Probe extends Sprite {
		/**
		 * request is written to frame.sceneId on every update (-1 by default), left counts down to
		 * the finishing update, and the two counters are what the switch test reads.
		 */
		int request = -1, left = 2, updates, resets;

		Probe(int kind) {
			super(kind, 0, 0);
		}

		@Override
		public void reset(FrameState frame) {
			resets++;
			left = 2;
		}

		@Override
		public void update(FrameState frame) {
			updates++;
			// Once left passes zero it keeps falling, so a probe reports finished only once until
			// it is reset.
			if (--left == 0) {
				frame.sceneChanged = true;
			}
			frame.sceneId = request;
		}
	}

	@Test
	public void sequenceEndsByMode() {
		// Per mode: ROOP wraps to frame 0 and reports no scene, NORMAL stays on frame 2 and
		// reports scene 7 (the constructor's fifth argument), RETURNFIRST goes back to frame 0 and
		// also reports 7.
		SequenceMode[] modes = {SequenceMode.ROOP, SequenceMode.NORMAL, SequenceMode.RETURNFIRST};
		int[] lastFrame = {0, 2, 0};
		int[] sceneId = {-1, 7, 7};
		for (int m = 0; m < modes.length; m++) {
			Sprite[] frames = {new Probe(0), new Probe(0), new Probe(0)};
			SequenceSprite sequence = new SequenceSprite(0, 0, 0, modes[m], 7, frames);
			FrameState frame = new FrameState(null);
			// Each probe finishes on its second update, so three ticks land on frames[2] and the
			// fourth ends the sequence; this only works out if a frame that is entered is reset
			// and updated in the same tick.
			for (int tick = 0; tick < 3; tick++) {
				sequence.update(frame);
			}
			assertSame(frames[2], sequence.getCurrent());
			assertEquals(-1, frame.sceneId);
			sequence.update(frame);
			assertSame(modes[m].name(), frames[lastFrame[m]], sequence.getCurrent());
			assertEquals(modes[m].name(), sceneId[m], frame.sceneId);
			// The last probe set sceneChanged on the fourth tick, yet the sequence leaves it
			// false.
			assertFalse(frame.sceneChanged);
		}
	}

	@Test
	public void triggerWithoutKeysFiresOnItsOwn() {
		// A null key array and an empty one are both taken as no keys.
		for (int[] keys : new int[][] {null, {}}) {
			FrameState frame = new FrameState(null);
			new TriggerSprite(0, 4, 3, keys).update(frame);
			assertEquals(4, frame.sceneId);
			assertTrue(frame.sceneChanged);
		}
	}

	@Test
	public void switchFollowsPositiveIdsOnly() {
		Probe first = new Probe(1), second = new Probe(2);
		SwitchSprite choice = new SwitchSprite(0, 0, 0, 1, new Sprite[] {first, second});
		FrameState frame = new FrameState(null);
		// Ids 0 and -1 are ignored, so the switch keeps its first child.
		for (int id : new int[] {0, -1}) {
			first.request = id;
			choice.update(frame);
			assertSame(first, choice.getActiveChild());
		}
		assertEquals(0, second.updates);
		// A positive id selects the child, and getSelectedIndex then answers that id.
		first.request = 2;
		choice.update(frame);
		assertSame(second, choice.getActiveChild());
		// the new child is reset and runs in the same frame
		assertEquals(1, second.resets);
		assertEquals(1, second.updates);
		assertEquals(2, choice.getSelectedIndex());
	}

	@Test
	public void inputManagerEdgesVirtualPressesAndTouches() {
		SpriteManager manager = new SpriteManager(new SpriteBase() {
			@Override
			protected String getString(int id) {
				return null;
			}

			@Override
			protected void setPrimaryVisible(boolean visible) {
			}

			@Override
			protected void initRenderer() {
			}

			@Override
			protected void setSecondaryVisible(boolean visible) {
			}
		}, new SpriteTemplate(30, 480, 295, new HashMap(), 1, new SpriteController[0]));
		// The manager and the InputManager read and write this same FrameState.
		FrameState frame = manager.updateState = new FrameState(manager);
		InputManager input = new InputManager(new KeyBinding[] {
				new KeyBinding(1, new int[] {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_SPACE})}, null);
		KeyPressState attack = input.getKeyState(1);
		int center = KeyEvent.KEYCODE_DPAD_CENTER;
		// each row: events queued (0 none, 1 down, 2 up, 3 down and up), virtual press, then
		// the expected pressed, down, released
		int[][] frames = {
				{1, 0, 1, 1, 0},
				{0, 0, 0, 1, 0},
				{2, 0, 0, 0, 1},
				{3, 0, 1, 1, 0},
				{0, 0, 0, 0, 1},
				{0, 1, 1, 1, 0},
				{0, 0, 0, 0, 1}};
		for (int i = 0; i < frames.length; i++) {
			int[] f = frames[i];
			// When a row queues both events, the down goes in before the up.
			if ((f[0] & 1) != 0) {
				manager.queueKey(center, OnOff.ON);
			}
			if ((f[0] & 2) != 0) {
				manager.queueKey(center, OnOff.OFF);
			}
			manager.swapFrameBuffers();
			input.prepareFrame(frame);
			// The virtual press comes between prepareFrame and updateKeys, the same place a queued
			// event takes effect.
			if (f[1] == 1) {
				input.press(1);
			}
			input.updateKeys(frame);
			assertEquals("frame " + i, f[2] == 1, attack.isPressed());
			assertEquals("frame " + i, f[3] == 1, attack.isDown());
			assertEquals("frame " + i, f[4] == 1, attack.released);
		}

		// a touch hits a shape under it while it is down
		HitShape button = new HitShape(0, 0, 0, 20, 20);
		SpriteStatus touch = new SpriteStatus();
		touch.set(StatusKind.ON, 0, 100, 50);
		manager.queueTouches(new SpriteStatus[] {touch});
		manager.swapFrameBuffers();
		input.prepareFrame(frame);
		assertTrue(input.hitTest(button, 90, 40));
		assertFalse(input.hitTest(button, 200, 40));
		// The same point reported OFF no longer hits the shape.
		touch.set(StatusKind.OFF, 0, 100, 50);
		manager.queueTouches(new SpriteStatus[] {touch});
		manager.swapFrameBuffers();
		input.prepareFrame(frame);
		assertFalse(input.hitTest(button, 90, 40));
	}
}
