package audio.booster.listeners;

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


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..seekBarScale maps to 0..maxVolume. With 15 steps, progress 5000 gives volume 8.
        // This also runs for programmatic setProgress, since fromUser is not checked.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.blend(progress, 0, maxVolume), 0);
        // The label shows the seek position, not the rounded stream volume.
        activity.updateVolumeText(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
