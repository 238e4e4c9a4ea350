// Stand-in for Google Mobile Ads (no registry serves it): nothing is fetched or shown.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
