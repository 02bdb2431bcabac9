/*
 * Drives SpeakerBoostService through Robolectric. The level is stored through AudioBooster as the
 * UI would store it, the service is created, and the test reads the gain its loudness enhancer
 * ends up with. Across these tests the gain is the capped level times 750 / 100, a level of 0
 * leaves the effect disabled, message 2 reloads the stored level, and destroying the service
 * releases the effect and leaves the foreground. The last test drives AudioBooster's equalizer
 * path directly, without the service.
 */
package sound.booster.volume.booster.bass.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import audio.booster.AudioBooster;
import sound.booster.volume.booster.bass.booster.services.SpeakerBoostService;

@RunWith(RobolectricTestRunner.class)
public class SpeakerBoostServiceTest {

    /**
     * Robolectric gives each test a fresh application with empty preferences, so a level stored in
     * one test is not seen in another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores the level as the main screen's slider does. */
    private void storeLevel(int level) {
        AudioBooster booster = new AudioBooster(context, false);
        booster.boostLevel = level;
        booster.saveBoost();
    }

    private static int gain(SpeakerBoostService service) {
        // The float gain is cast to int; the expected values such as 6000 are whole numbers, so
        // nothing is lost.
        return (int) service.boostController.loudnessEnhancer.getTargetGain();
    }

    @Test
    public void startAppliesStoredLevelInForeground() {
        storeLevel(800);
        // onStartCommand runs here with flags 0 and start id 1; this is the only test that checks
        // the foreground notification.
        SpeakerBoostService service = Robolectric.buildService(SpeakerBoostService.class).create().startCommand(0, 1).get();

        assertEquals(10101, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // 800 * 750 / 100 = 6000.
        assertEquals(800 * 750 / 100, gain(service));
        assertTrue(service.boostController.loudnessEnhancer.getEnabled());
    }

    @Test
    public void messageTwoReloadsAndAppliesNewLevel() throws Exception {
        storeLevel(800);
        // The service reads 800 once at creation; the 400 stored next takes effect only after
        // message 2.
        SpeakerBoostService service = Robolectric.buildService(SpeakerBoostService.class).create().get();

        storeLevel(400);
        // onBind returns the binder of the service's Messenger, so a client Messenger around it
        // sends what = 2, with arg1 and arg2 both 0, to the service's handler.
        new Messenger(service.onBind(new Intent())).send(Message.obtain(null, 2, 0, 0));
        // The handler runs on the main looper, so it must be idled before the gain changes.
        ShadowLooper.idleMainLooper();

        // 400 * 750 / 100 = 3000.
        assertEquals(400 * 750 / 100, gain(service));
    }

    @Test
    public void levelAboveHighestBoostIsCut() {
        storeLevel(3000);
        SpeakerBoostService service = Robolectric.buildService(SpeakerBoostService.class).create().get();

        // 60% by default: 60 * 1500 / 100 = 900
        assertEquals(900, service.boostController.boostLevel);
        // 900 * 750 / 100 = 6750.
        assertEquals(900 * 750 / 100, gain(service));
    }

    @Test
    public void zeroLevelLeavesEffectDisabled() {
        storeLevel(0);
        SpeakerBoostService service = Robolectric.buildService(SpeakerBoostService.class).create().get();

        // With a stored level of 0 the enhancer still exists, since it is read here, but it is
        // never enabled.
        assertFalse(service.boostController.loudnessEnhancer.getEnabled());
    }

    @Test
    public void stopDisablesAndReleasesEffect() {
        storeLevel(800);
        ServiceController<SpeakerBoostService> controller = Robolectric.buildService(SpeakerBoostService.class).create();
        SpeakerBoostService service = controller.get();
        LoudnessEnhancer effect = service.boostController.loudnessEnhancer;

        // destroy() runs onDestroy.
        controller.destroy();

        // The flag is read from the shadow because, once the effect is released, getEnabled throws
        // IllegalStateException, as the next line checks.
        assertFalse((Boolean) ReflectionHelpers.getField(Shadow.extract(effect), "isEnabled"));
        assertThrows(IllegalStateException.class, effect::getEnabled);
        // The service also drops its reference to the released effect.
        assertNull(service.boostController.loudnessEnhancer);
        // onDestroy calls stopForeground even though this test never sent a start command.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void equalizerBoostsBandsUnevenly() {
        AudioBooster booster = new AudioBooster(context, false);
        // A shadowed equalizer on priority 0 and audio session 0, made here in place of the one
        // AudioBooster would make.
        booster.equalizer = new Equalizer(0, 0);
        int[] centreFreqs = {60000, 230000, 910000, 3600000, 14000000};
        for (int i = 0; i < centreFreqs.length; i++) {
            // Parameter 3 with band i is Equalizer's centre frequency, in milliHertz, so 60000 is
            // 60 Hz and 14000000 is 14 kHz.
            booster.equalizer.setParameter(new int[] {3, i}, new int[] {centreFreqs[i]});
        }
        // bandCount and maxBandLevel are set by hand because the equalizer was not made by
        // AudioBooster.
        booster.bandCount = 5;
        booster.maxBandLevel = 1500;
        booster.boostLevel = 1200;

        booster.applyBoost();

        // 60 Hz none, 230 Hz to 3.6 kHz half, 14 kHz three quarters
        assertEquals(0, booster.equalizer.getBandLevel((short) 0));
        assertEquals(600, booster.equalizer.getBandLevel((short) 2));
        // 1200 / 2 = 600 and 1200 * 3 / 4 = 900, both under maxBandLevel 1500.
        assertEquals(900, booster.equalizer.getBandLevel((short) 4));
    }
}
