/*
 * Shows the settings screen built from R.xml.settings, whose preferences persist to the default
 * SharedPreferences that BoostSettings reads.
 */
package sound.booster.volume.booster.bass.booster.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import sound.booster.volume.booster.bass.booster.R;

public class SettingsActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
