/*
 * Stores fit-screen mode on and multitouch off before anything starts, then checks both ends.
 * First, PreferenceActivity's two checkboxes show those values. Then MainActivity applies them.
 * Fit-screen mode shows as game view bounds equal to the letterbox of the 480 by 295 design size
 * within the available area. Multitouch off shows once the game scene runs: maxTouches is 1, and a
 * two-pointer touch is queued with only its first slot set.
 */
package org.pellevia.game.common.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.MainActivity;
import org.pellevia.game.app.kuikuma.PreferenceActivity;
import org.pellevia.game.geom.Rect2;
import org.pellevia.host.Host;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen shows the two settings; fit-screen mode letterboxes the game view, multitouch off keeps one touch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsShownAndApplied() {
		// commit writes synchronously, so both values are in place before either activity reads
		// them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_fit_screen_mode", true).putBoolean("pref_multitouch_enable", false).commit();

		PreferenceScreen screen = Robolectric.buildActivity(PreferenceActivity.class).setup().get().getPreferenceScreen();
		assertEquals(2, screen.getPreferenceCount());
		assertTrue(((CheckBoxPreference) screen.findPreference("pref_fit_screen_mode")).isChecked());
		assertFalse(((CheckBoxPreference) screen.findPreference("pref_multitouch_enable")).isChecked());

		Host host = new Host(MainActivity.class);
		GameActivity activity = (GameActivity) host.activity;
		assertTrue(activity.host.paused);
		View area = activity.host.gameView;
		// The expected box is computed the same way the layout does it. For example, an 800 by 400
		// area letterboxes to 650 by 400 at left 75, as in AnchorLayoutTest.
		Rect2 box = new Rect2(0, 0, area.getWidth(), area.getHeight()).letterbox(480, 295);
		assertEquals(box.toString(), activity.host.gameView.getBounds().toString());
		assertEquals(area.getHeight(), host.gameView.getHeight()); // filled, not 295 high
		assertEquals(box.width, host.gameView.getWidth());

		SpriteManager sm = Loop.of(host);
		assertTrue(host.until(() -> sm.sceneId == 2, 300));
		host.touch(85, 119, 1); // New Game: the game scene reads the multitouch setting
		// The game scene reads the multitouch setting only when it starts, so the wait needs both
		// the scene change and maxTouches 1.
		assertTrue(host.until(() -> sm.sceneId == 3 && sm.maxTouches == 1, 150));
		// Pausing the loops keeps the update thread from swapping or draining the touch buffers
		// while the test reads them.
		Loop.quiet(host);
		host.gameView.dispatchTouchEvent(twoPointers());
		// Takes the buffer other than touchBufferIndex as the one receiving new touches, and reads
		// its most recent entry.
		int fill = sm.touchBufferIndex == 0 ? 1 : 0;
		SpriteStatus[] queued = sm.touchEvents[fill][sm.touchCounts[fill] - 1];
		// Of the two pointers, only slot 0 is recorded as ON. Slot 1 stays NULL because only one
		// touch is kept.
		assertEquals(StatusKind.ON, queued[0].kind);
		assertEquals(StatusKind.NULL, queued[1].kind);
		// Undoes the pause from Loop.quiet above.
		sm.resume();
	}

	static MotionEvent twoPointers() {
		PointerProperties[] props = new PointerProperties[2];
		PointerCoords[] coords = new PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = 100 + 200 * i;
			coords[i].y = 150;
		}
		long now = SystemClock.uptimeMillis();
		// Builds an ACTION_DOWN event with two pointers, at (100, 150) and (300, 150), and
		// precision 1 on both axes.
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
