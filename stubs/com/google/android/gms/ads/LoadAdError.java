// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves and
// which needs an ad server: there is no network here, so no ad is ever filled.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
