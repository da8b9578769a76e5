// Stand-in for the Google Mobile Ads SDK (not served, and ads are not rebuilt): only what the app calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
