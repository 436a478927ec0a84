/*
 * Preference screen built from the R.xml.pref resource passed to the base class.
 */
package org.pellevia.game.app.kuikuma;

import org.pellevia.game.common.GamePreferenceActivity;

public class PreferenceActivity extends GamePreferenceActivity {
	
	public PreferenceActivity() {
		super(R.xml.pref);
	}

}
