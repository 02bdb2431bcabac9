/*
 * Starts the speaker boost service from a received broadcast, but only on releases older than
 * Android O and only when a stored integer preference equals the installed package's version code.
 * It builds an AudioBooster only to load saved settings, and starts SpeakerBoostService only when
 * the saved boost level is positive.
 */
package sound.booster.volume.booster.bass.booster.receivers;

import a4.StringLookup;
import audio.booster.AudioBooster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import sound.booster.volume.booster.bass.booster.services.SpeakerBoostService;

public class OnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            // The preference read defaults to 0, so when no value is stored the check passes only
            // if the version code is also 0.
            if (
                    android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                            && PreferenceManager.getDefaultSharedPreferences(context).getInt(
                            StringLookup.decrypt("", ""),
                            0
                    ) == context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode
            ) {
                AudioBooster boostController = new AudioBooster(context, false);
                boostController.loadSettings();
                if (boostController.boostLevel > 0)
                    context.startService(new Intent(context, SpeakerBoostService.class));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, the error is only logged and no
            // service is started.
            e.printStackTrace();
        }
    }
}
