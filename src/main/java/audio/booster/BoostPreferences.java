/*
 * Opens the app-private preference file "MyPreferences"; the editor field is left null by this
 * constructor.
 */
package audio.booster;

import android.content.Context;
import android.content.SharedPreferences;

public class BoostPreferences {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public BoostPreferences(Context context) {
        this.prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }
}
