/*
 * Hosts a PreferenceFragmentCompat built from the settings XML resource. Its values are stored in
 * the default shared preferences, which other code reads.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.otoreport.atlantispayment.R;

/**
 * Settings in the default preferences: "gunakanapplock" turns the app lock on, "setpassword" is
 * its password.
 */
public class SettingsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation. After a restore, the fragment manager brings back the
        // existing fragment, and adding another would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    /**
     * Public and static, so the framework can recreate it without an outer instance.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A null rootKey shows the XML's root screen; a key shows that nested screen.
            setPreferencesFromResource(R.xml.settings, rootKey);
        }
    }
}
