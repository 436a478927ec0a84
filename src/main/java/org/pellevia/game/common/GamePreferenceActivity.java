/*
 * Preference screen whose content comes from the resource id given to the constructor; onCreate
 * loads that resource after the superclass setup.
 */
package org.pellevia.game.common;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class GamePreferenceActivity extends PreferenceActivity {
    int preferencesResId;
    
    public GamePreferenceActivity(final int preferencesResId) {
        this.preferencesResId = preferencesResId;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(preferencesResId);
    }   
}
