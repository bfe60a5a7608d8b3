package com.tradplus.ads.kwad_ads;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689472;

        private string() {
        }
    }
}
