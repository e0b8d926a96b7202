/*
 * Puts a standard-size banner ad into the given activity's banner container. It builds the AdView,
 * takes the ad unit id from the app's string resources, adds the view to the bannerContainer frame
 * and then starts a load with a plain request. One shared instance is created the first time
 * getInstance is called.
 */
package com.belmelix.textonphoto.effect.activities_belmelix;

import android.app.Activity;
import android.widget.FrameLayout;

import com.belmelix.textonphoto.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts the banner ad into the editor layout's banner container.
 */
public class AdManager {

    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBannerAd(Activity activity) {
        // The activity's current layout must contain bannerContainer; otherwise this returns null
        // and the addView below throws.
        FrameLayout bannerContainer = activity.findViewById(R.id.bannerContainer);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner));
        // The view is added to the container before loadAd, so the load starts on a view that is
        // already in the layout.
        bannerContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
