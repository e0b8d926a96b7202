// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves and
// which needs an ad server: there is no network here, so no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    // No mediation adapters are present, so the status map is empty
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back before returning; the real SDK completes initialization asynchronously.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
