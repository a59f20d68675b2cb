// Stand-in for Google Mobile Ads: an ad request, built and passed to loadAd, which loads nothing;
// so it carries nothing either.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
