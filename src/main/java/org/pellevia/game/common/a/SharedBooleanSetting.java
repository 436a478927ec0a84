/*
 * Reads on/off settings from the app's default SharedPreferences and uses the defaults map for any
 * key that is not stored. If the preferences cannot be opened, the error is printed and every
 * lookup returns the map's value instead.
 */
package org.pellevia.game.common.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class SharedBooleanSetting implements BooleanSetting
{
	SharedPreferences prefs;
	Map defaults;
	
	public SharedBooleanSetting(Context context, Map defaults)
	{
		try{
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}catch(Exception e){
			e.printStackTrace();
		}
		this.defaults = defaults;
	}
	@Override
	public boolean isEnabled(String key)
	{
		Boolean defaultFlag = (Boolean)defaults.get(key);
		return (prefs == null)?defaultFlag:prefs.getBoolean(key, defaultFlag);
	}
}
