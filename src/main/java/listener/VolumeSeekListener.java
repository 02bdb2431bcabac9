package listener;

import android.media.AudioManager;
import android.widget.SeekBar;

import sound.booster.volume.booster.bass.booster.activities.MainActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;
    public final int maxVolume;

    public VolumeSeekListener(MainActivity activity, int maxVolume) {
        this.activity = activity;
        this.maxVolume = maxVolume;
    }

    /**
     * With progress 50, maxVolume 15 and seekBarScale 100 the stream volume is (750 + 50) / 100 = 8;
     * seekBarScale must be nonzero.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Scale the seek position onto the stream's volume range, rounded to nearest
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.blend(progress, 0, maxVolume), 0);
        // The text gets the raw seek position, not the scaled stream volume.
        activity.updateVolumeText(progress);

    }// onProgressChanged end

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

}
