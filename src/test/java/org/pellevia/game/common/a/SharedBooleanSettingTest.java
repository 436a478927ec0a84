/*
 * Checks that SharedBooleanSetting answers each key from the default shared preferences once a
 * value is stored there, and from the supplied map otherwise, including when it was built with a
 * null context.
 */
package org.pellevia.game.common.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rule: a stored setting wins; an unset one, or every one when the store cannot open, answers its default. */
@RunWith(RobolectricTestRunner.class)
public class SharedBooleanSettingTest {

	@Test
	public void storedValueElseDefault() {
		Context context = RuntimeEnvironment.getApplication();
		Map<String, Boolean> defaults = new HashMap<>();
		defaults.put("on", true);
		defaults.put("off", false);
		// Nothing has been written to the preferences yet, so both answers come from the map: "on"
		// gives true and "off" gives false.
		SharedBooleanSetting setting = new SharedBooleanSetting(context, defaults);
		assertTrue(setting.isEnabled("on"));
		assertFalse(setting.isEnabled("off"));

		// Writes the opposite of each default with commit. The same instance, not rebuilt, must
		// now report the stored values, which shows it reads the store on each call rather than
		// keeping what it saw at construction.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("on", false).putBoolean("off", true).commit();
		assertFalse(setting.isEnabled("on"));
		assertTrue(setting.isEnabled("off"));

		// With a null context there is no store to open. The values written just above are
		// ignored, and each key falls back to its default.
		SharedBooleanSetting noStore = new SharedBooleanSetting(null, defaults);
		assertTrue(noStore.isEnabled("on"));
		assertFalse(noStore.isEnabled("off"));
	}
}
