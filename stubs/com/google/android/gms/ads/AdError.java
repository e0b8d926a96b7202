// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves and
// which needs an ad server: there is no network here, so no ad is ever filled.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
