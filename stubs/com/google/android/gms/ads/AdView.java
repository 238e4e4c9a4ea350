// Stand-in for Google Mobile Ads (no registry serves it): nothing is fetched or shown.
// A plain, empty view that layouts can hold where a banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
