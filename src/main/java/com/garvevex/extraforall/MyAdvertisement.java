/*
 * Each displayBanner call creates a banner-size AdView, gives it the unit id from resources, adds
 * it to the held layout and requests an ad.
 */
package com.garvevex.extraforall;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows a banner ad, with the unit id from R.string.banner_id, in the given layout.
 */
public class MyAdvertisement {
    Context context;
    RelativeLayout layout;

    public MyAdvertisement(Context context, RelativeLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    public void displayBanner() {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.banner_id));
        // Each call adds one more view, and MainActivityTest expects exactly one child in the ad
        // layout.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
