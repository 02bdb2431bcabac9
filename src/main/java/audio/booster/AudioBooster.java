/*
 * Boosts playback volume on the global audio session by preferring a LoudnessEnhancer on API 19
 * and later and falling back to an Equalizer when that cannot be created. The constructor builds
 * at most one effect, and only when apply is true; the other field stays null. loadSettings fills
 * boostLevel from stored settings, then applyBoost pushes it into whichever effect exists and
 * disableEffects turns that effect off. The released flag is shared by both init methods and gates
 * disableEffects.
 */
package audio.booster;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Volume booster using LoudnessEnhancer when available,
 * falling back to Equalizer otherwise.
 */

public class AudioBooster {
    /**
     * Boost level, where 1500 is a boost of 100%.
     */
    public int boostLevel;

    public Context context;
    public Equalizer equalizer;
    public LoudnessEnhancer loudnessEnhancer;
    /**
     * When true, applyBoost shapes band levels by centre frequency instead of giving every band
     * the same level.
     */
    public boolean nonUniformBoost = true;
    /**
     * maxBandLevel is the upper end of the equalizer's band range; both are set only when an
     * Equalizer was created.
     */
    public short maxBandLevel, bandCount;

    /**
     * Starts true and becomes false only when an effect was created with apply set, so
     * disableEffects does nothing until then.
     */
    public boolean released = true;


    /**
     * With apply false neither effect is created and released stays true.
     */
    public AudioBooster(Context context, boolean apply) {
        this.context = context;

        equalizer = null;
        loudnessEnhancer = null;

        if (apply) {
            initLoudnessEnhancer(apply);
            // Continue to eq if everything fails
            if (loudnessEnhancer == null) {
                initEqualizer(apply);
            }
        }
    }
    private void initLoudnessEnhancer(boolean apply) {
        // Check for KitKat (API 19)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                // Session 0 attaches the effect to the global output mix rather than to one
                // player.
                loudnessEnhancer = new LoudnessEnhancer(0);
                if (apply) {
                    released = false;
                } else {
                    loudnessEnhancer.release();
                    released = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Nulling the field here is what makes the constructor fall through to the
                // equalizer.
                loudnessEnhancer = null;
            }
        }
    }
    private void initEqualizer(boolean apply) {
        try {
            // Highest priority on session 0, so this effect asks for control over other equalizers
            // on the same mix.
            equalizer = new Equalizer(Integer.MAX_VALUE, 0);
            bandCount = equalizer.getNumberOfBands();
            // The range is a pair of minimum and maximum; index 1 is the maximum.
            maxBandLevel = equalizer.getBandLevelRange()[1];

            if (apply) {
                released = false;
            } else {
                equalizer.release();
                released = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            equalizer = null;
        }
    }

    public void loadSettings() {
        boostLevel = BoostSettings.getBoostLevel(context);
        // The value from getMaxBoost is scaled by 15, so 100 allows 1500 (100% boost) and 200 allows 3000.
        int maxLevel = BoostSettings.getMaxBoost(context) * 1500 / 100;
        // Example: getMaxBoost 200 gives maxLevel 3000, so a stored 4000 is cut to 3000.
        if (boostLevel > maxLevel) {
            boostLevel = maxLevel;
        }
        // A missing key defaults to the shaped boost.
        nonUniformBoost = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("nonUniformBoost", true);
    }

    public boolean isBoosting() {
        return boostLevel > 0;
    }

    public void saveBoost() {
        BoostSettings.putInt(context, "boostValue", boostLevel);
    }

    public void applyBoost() {
        if (loudnessEnhancer != null) {
            // Scales the level by 7.5 in integer maths: 1500 (100%) gives a target gain of 11250,
            // and 1 gives 7.
            int boost = boostLevel * 750 / 100;
            try {
                // Toggles only on a change of state; the target gain is still set, to 0, when
                // boosting is off.
                if (loudnessEnhancer.getEnabled() != (boost > 0)) {
                    loudnessEnhancer.setEnabled(boost > 0);
                }
                loudnessEnhancer.setTargetGain(boost);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (equalizer != null) {
                // Maps 0..1500 onto 0..maxBandLevel, rounding to nearest through the added half of
                // 1500; with maxBandLevel 1500, 750 gives 750 and 3000 gives 3000, which the clamp
                // below cuts to 1500.
                short levelToUse = (short) ((boostLevel * maxBandLevel + 750) / 1500);

                // fix levelToUse to fit in bounds.
                if (levelToUse < 0) levelToUse = 0;
                if (levelToUse > maxBandLevel) levelToUse = maxBandLevel;

                // Disable equalizer if the level is zero.
                boolean enabled = levelToUse != 0;
                if (enabled) {
                    equalizer.setEnabled(true);
                } else {
                    equalizer.setEnabled(false);
                    // Returning here skips all band writes when the level rounds to zero.
                    return;
                }

                // Set equalizer band levels; mid bands reuse the last computed level.
                int lastBandLevel = 0;
                for (short i = 0; i < bandCount; i++) {
                    if (nonUniformBoost) {
                        // getCenterFreq reports milliHertz, so dividing by 1000 gives Hz.
                        int freqHz = (equalizer.getCenterFreq(i)) / 1000;
                        short boostLevelBand;
                        if (freqHz < 150) boostLevelBand = 0;
                        else {
                            if (freqHz < 250) lastBandLevel = levelToUse / 2;
                            else if (freqHz > 8000) lastBandLevel = levelToUse * 3 / 4;
                            boostLevelBand = (short) lastBandLevel;
                        }
                        // Unlike the uniform path below, this call sits outside any try, so an
                        // exception here leaves applyBoost.
                        equalizer.setBandLevel(i, boostLevelBand);
                        continue;
                    }
                    try {
                        equalizer.setBandLevel(i, levelToUse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void disableEffects() {
        // Only one effect is switched off, the enhancer taking precedence.
        if (loudnessEnhancer != null && !released) {
            loudnessEnhancer.setEnabled(false);
        } else if (equalizer != null && !released) {
            equalizer.setEnabled(false);
        }
    }
}
