/*
 * Reads and writes the boost values in the default SharedPreferences: the level as an int under
 * "boostValue", and the highest boost as a string under "maxBoost", the form the settings screen's
 * list stores.
 */
package audio.booster;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The settings that the boost reads, in the default SharedPreferences.
 */
public class BoostSettings {
    /**
     * The stored boost level, where 1500 is a boost of 100%.
     */
    public static int getBoostLevel(Context context) {
        // 1000 when no level has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("boostValue", 1000);
    }

    /**
     * The highest boost in percent, chosen in the settings (by default 60%).
     */
    public static int getMaxBoost(Context context) {
        // Throws NumberFormatException if the stored string is not a whole number.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("maxBoost", "60"));
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
