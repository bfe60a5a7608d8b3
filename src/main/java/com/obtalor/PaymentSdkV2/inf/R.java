package com.obtalor.PaymentSdkV2.inf;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int gsdk_webview_backgame = 2130838146;
        public static final int gsdk_webview_refresh = 2130838147;
        public static final int jsdk_base_tips_board = 2130838156;
        public static final int jsdk_base_tips_close = 2130838157;
        public static final int jsdk_login_tips_board = 2130838158;

        private drawable() {
        }
    }

    public static final class id {
        public static final int tips_title = 2131362462;
        public static final int tips_body = 2131362464;
        public static final int gsdk_webview_id_backgame = 2131362459;
        public static final int gsdk_webview_id_refresh = 2131362458;
        public static final int gsdk_webview_but = 2131362457;
        public static final int gsdk_webview_context = 2131362460;
        public static final int ltpay_header = 2131362461;
        public static final int tips_colse = 2131362463;
        public static final int tips_button = 2131362465;

        private id() {
        }
    }

    public static final class layout {
        public static final int jsdk_base_tips_dialog = 2130968786;
        public static final int jsdk_login_tips_dialog = 2130968787;
        public static final int gsdk_webview_dialog = 2130968784;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689472;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131099653;
        public static final int ywfile_paths = 2131099655;

        private xml() {
        }
    }
}
