// Stand-in for Google Mobile Ads (no registry serves it): nothing is fetched or shown.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
