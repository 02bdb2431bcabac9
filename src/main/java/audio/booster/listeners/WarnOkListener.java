/*
 * On the warning dialog's confirm button, records the activity's versionCode under
 * "lastWarnedVersion", then builds a sequence with prompt texts for the stop button and the volume
 * seek bar. When sequence.d is set, a status of -1 ends the handler early; otherwise a stored
 * count decides how many queued items are dropped before the sequence is started.
 */
package audio.booster.listeners;

import audio.booster.BoostSettings;

import android.content.DialogInterface;

import c.a.a.a.f;
import c.a.a.a.j;

import sound.booster.volume.booster.bass.booster.activities.MainActivity;

public class WarnOkListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public WarnOkListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // onResume shows the warning while "lastWarnedVersion" differs from versionCode.
        BoostSettings.putInt(activity, "lastWarnedVersion", activity.versionCode);

        // showcase the start button and the volume control
        j config = new j();
        config.a = 500;

        f sequence = new f(activity, "once");
        sequence.e = config;
        sequence.a(activity.stopButton, "Click This button to start Volume Boost", "GOT IT");
        sequence.a(activity.volumeSeekBar, "This will control Volume of Device", "GOT IT");
        if (sequence.d) {
            int status = sequence.a.a();
            if (status == -1) {
                return;
            }
            // skip as many queued items as the stored count
            sequence.f = sequence.a.a();
            if (sequence.f > 0) {
                for (int i = 0; i < sequence.f; i++) {
                    sequence.b.poll();
                }
            }
        }
        // sequence.a() runs only while sequence.b still reports items; a count at or above its
        // size empties it and nothing starts.
        if (sequence.b.size() > 0) {
            sequence.a();
        }

    }
}
