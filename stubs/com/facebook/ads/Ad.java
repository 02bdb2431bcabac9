// Stand-in for the ad SDK's ad type (an ad service, not rebuilt here).
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which has destroy() and getPlacementId().
 */
public interface Ad {
}
