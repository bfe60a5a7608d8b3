package com.tradplus.ads.sigmob;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f0f0000;

        private string() {
        }
    }

    private R() {
    }

}
