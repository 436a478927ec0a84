/*
 * Runs MainActivity to the title scene and exercises the options menu. Opening the panel pauses
 * the sprite manager and closing it resumes it, and the activity's onPause and onResume do the
 * same. Each item is then invoked through the Host. Help and Settings start intents that the Host
 * records, and Reset takes the game scene back through loading to the title. Quit finishes the
 * activity.
 */
package org.pellevia.game.common.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.view.Menu;
import android.view.Window;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.MainActivity;
import org.pellevia.game.app.kuikuma.PreferenceActivity;
import org.pellevia.game.app.kuikuma.R;
import org.pellevia.host.Host;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The loops hold while the menu is open and on onPause; Help, Settings, Reset (back to the first scene), Quit. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Test
	public void menuItemsAndPauseResume() {
		Host host = new Host(MainActivity.class);
		GameActivity activity = (GameActivity) host.activity;
		SpriteManager sm = Loop.of(host);
		assertTrue(host.until(() -> sm.sceneId == 2, 300));

		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(LoopState.PAUSE, sm.state);
		// Loop.quiet pauses too, and waits until the update frame count stops moving. Ten more
		// host frames must then leave the count unchanged.
		long held = Loop.quiet(host).updateState.frameCount;
		host.frames(10);
		assertEquals(held, sm.updateState.frameCount);
		activity.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(LoopState.PLAY, sm.state);
		// After the panel closes, updates must run again, reaching more than three frames past the
		// held count.
		assertTrue(host.until(() -> sm.updateState.frameCount > held + 3, 100));

		activity.onPause(); // as the system calls them
		assertEquals(LoopState.PAUSE, sm.state);
		activity.onResume();
		assertEquals(LoopState.PLAY, sm.state);

		host.menu(R.string.menu_main_help);
		// Help starts a VIEW intent with no component. Its data is the help URI string, in the
		// started() format "component action data".
		assertEquals(Collections.singletonList("null android.intent.action.VIEW " + activity.getString(R.string.menu_main_help_uri)),
				host.started());
		host.menu(R.string.menu_main_settings);
		// Settings targets PreferenceActivity by component, with no action and no data. Starting
		// it does not pause the loops.
		assertEquals(Collections.singletonList(new ComponentName(activity, PreferenceActivity.class) + " null null"), host.started());
		assertEquals(LoopState.PLAY, sm.state);

		host.touch(85, 119, 1); // New Game, then Reset from the game scene
		assertTrue(host.until(() -> sm.sceneId == 3, 150));
		host.menu(R.string.menu_main_reset);
		// Reset passes through scene 1, the loading layer, before the title appears again.
		assertTrue("loading", host.until(() -> sm.sceneId == 1, 100));
		assertTrue("title", host.until(() -> sm.sceneId == 2, 300));

		assertFalse(activity.isFinishing());
		host.menu(R.string.menu_main_quit);
		assertTrue(activity.isFinishing());
	}
}
