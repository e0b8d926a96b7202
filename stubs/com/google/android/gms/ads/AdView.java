// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves and
// which needs an ad server: there is no network here, so no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

// A banner slot; with no ad server it stays empty
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    // Size and unit id only matter to an ad server
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
