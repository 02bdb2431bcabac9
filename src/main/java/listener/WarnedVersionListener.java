/*
 * Whichever button of the attached dialog is clicked, stores the activity's current versionCode
 * under "lastWarnedVersion" in the app's default shared preferences.
 */
package listener;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sound.booster.volume.booster.bass.booster.activities.MainActivity;

public class WarnedVersionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public WarnedVersionListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int vCode = this.activity.versionCode;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // apply() writes in the background without blocking the click, replacing any earlier
        // stored value.
        pref.edit().putInt("lastWarnedVersion", vCode).apply();
    }
}
