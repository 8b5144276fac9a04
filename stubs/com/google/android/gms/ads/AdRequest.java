// Stand-in for the ads SDK's AdRequest (ad services are not rebuilt here): built through its
// Builder as the project does; it carries nothing and is never sent anywhere.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * Only build() here, whereas the SDK's Builder also has setters such as addKeyword.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
