// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves and
// which needs an ad server: there is no network here, so no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

// A banner slot; with no ad server it stays empty
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }
}
