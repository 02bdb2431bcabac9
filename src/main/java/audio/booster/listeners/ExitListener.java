/*
 * Dialog button handler that shuts the app down: it stops the boost service through the activity,
 * cancels every notification this app has shown, then finishes the activity.
 */
package audio.booster.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import sound.booster.volume.booster.bass.booster.activities.MainActivity;

public class ExitListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopBoostService();
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Finishing comes last so the activity is still usable as a Context by the two calls
        // above.
        activity.finish();
    }
}
