/*
 * Checks that dragging the main screen's boost slider to zero stores a level of 0 and stops
 * SpeakerBoostService.
 */
package sound.booster.volume.booster.bass.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import audio.booster.AudioBooster;
import audio.booster.BoostSettings;
import sound.booster.volume.booster.bass.booster.activities.MainActivity;
import sound.booster.volume.booster.bass.booster.services.SpeakerBoostService;

/** MainActivity's onCreate stops on a hidden string, so the screen's parts are joined here. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void boostSliderDraggedToZeroStoresZeroAndStopsService() {
        // get() without setup() builds the activity without running onCreate, so the fields it
        // would set are filled by hand below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.setContentView(R.layout.activity_main);
        activity.boostSeekBar = activity.findViewById(R.id.boost_seekBar);
        activity.boostState = new AudioBooster(activity, false);
        activity.boostState.boostLevel = 600;
        // A level of 600 is stored first, so reading 0 afterwards proves that the listener itself
        // wrote the new level.
        activity.boostState.saveBoost();

        // Progress 0 with fromUser true stands for the user dragging the slider.
        activity.new BoostSeekListener().onProgressChanged(activity.boostSeekBar, 0, true);

        assertEquals(0, BoostSettings.getBoostLevel(activity));
        // The next stopped service must be SpeakerBoostService, so a level of zero stops the
        // service.
        assertEquals(SpeakerBoostService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }
}
