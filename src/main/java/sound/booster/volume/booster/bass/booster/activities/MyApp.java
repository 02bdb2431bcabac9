/*
 * Initializes the ads SDK once per process in Application.onCreate, before any activity starts.
 */
package sound.booster.volume.booster.bass.booster.activities;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
