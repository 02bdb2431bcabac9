// Stand-in for the ad SDK's interstitial (an ad service, not rebuilt here): no ad ever loads,
// so isAdLoaded() stays false and show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public static class LoadAdConfig {
        /**
         * Drops the listener, so no callback ever fires, while the SDK calls onAdLoaded or onError
         * after loadAd.
         */
        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
