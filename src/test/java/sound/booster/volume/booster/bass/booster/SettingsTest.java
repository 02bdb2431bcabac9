/*
 * Checks the settings screen's two preferences and their defaults. It then shows that raising
 * maxBoost from 60 to 200 lets a stored level of 3000 reach SpeakerBoostService uncut.
 */
package sound.booster.volume.booster.bass.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import audio.booster.AudioBooster;
import sound.booster.volume.booster.bass.booster.activities.SettingsActivity;
import sound.booster.volume.booster.bass.booster.services.SpeakerBoostService;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void higherMaxBoostLetsServiceApplyMore() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(2, settings.getPreferenceScreen().getPreferenceCount());
        // nonUniformBoost is checked by default.
        assertTrue(((CheckBoxPreference) settings.findPreference("nonUniformBoost")).isChecked());
        ListPreference maxBoost = (ListPreference) settings.findPreference("maxBoost");
        assertEquals("60", maxBoost.getValue());

        // ListPreference.setValue persists "200" under "maxBoost", where BoostSettings.getMaxBoost
        // reads it.
        maxBoost.setValue("200");
        AudioBooster booster = new AudioBooster(settings, false);
        booster.boostLevel = 3000;
        booster.saveBoost();
        // create() alone is enough here: the service reads the stored level and the cap when it is
        // created.
        SpeakerBoostService service = Robolectric.buildService(SpeakerBoostService.class).create().get();

        // The cap is now 200 * 1500 / 100 = 3000, so the level of 3000 is kept whole.
        assertEquals(3000, service.boostController.boostLevel);
        // The gain is the level times 750 / 100, so 3000 gives 22500.
        assertEquals(3000 * 750 / 100, (int) service.boostController.loudnessEnhancer.getTargetGain());
    }
}
