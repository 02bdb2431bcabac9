// Stand-in for the ad SDK's error (an ad service, not rebuilt here).
package com.facebook.ads;

public class AdError {
    public final String errorMessage;

    /**
     * Takes only a message; the SDK's AdError also carries a numeric code, read with
     * getErrorCode().
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
