package com.obtalor.adadapter_00_testad;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int gsdk_webview_backgame = 2130838146;
        public static final int gsdk_webview_refresh = 2130838147;
        public static final int icon = 2130838151;
        public static final int jsdk_base_tips_board = 2130838156;
        public static final int jsdk_base_tips_close = 2130838157;
        public static final int jsdk_login_tips_board = 2130838158;
        public static final int layout_board = 2130838232;
        public static final int ltpay_close = 2130838236;
        public static final int ltpay_common2_btn_disable = 2130838237;
        public static final int ltpay_common2_btn_normal = 2130838238;
        public static final int ltpay_common2_btn_pressed = 2130838239;
        public static final int ltpay_drawable_btn_bg_color2 = 2130838240;
        public static final int ltpay_drawable_btn_text_color2 = 2130838241;
        public static final int ltpay_drawable_edit_color = 2130838242;
        public static final int ltpay_drawable_ui_bg = 2130838243;
        public static final int quicklogin_close = 2130838356;
        public static final int unity_static_splash = 2130838462;
    }
    public static final class id {
        public static final int gsdk_webview_but = 2131362457;
        public static final int gsdk_webview_context = 2131362460;
        public static final int gsdk_webview_id_backgame = 2131362459;
        public static final int gsdk_webview_id_refresh = 2131362458;
        public static final int ltcertifiaction_btn_submit = 2131362470;
        public static final int ltcertifiaction_cid = 2131362469;
        public static final int ltcertifiaction_close = 2131362467;
        public static final int ltcertifiaction_edit_account = 2131362468;
        public static final int ltcertifiaction_header = 2131362466;
        public static final int ltlogin_btn_login = 2131362475;
        public static final int ltlogin_edit_account = 2131362472;
        public static final int ltlogin_edit_password = 2131362473;
        public static final int ltlogin_getVerification_Code = 2131362474;
        public static final int ltlogin_guest_mode = 2131362476;
        public static final int ltlogin_guestmode = 2131362482;
        public static final int ltlogin_header = 2131362471;
        public static final int ltlogin_quick_reg = 2131362481;
        public static final int ltlogin_quick_register = 2131362477;
        public static final int ltlogin_quickregister_body = 2131362479;
        public static final int ltlogin_start_game = 2131362480;
        public static final int ltpay_header = 2131362461;
        public static final int ltpay_title = 2131362478;
        public static final int ltprevent_commit = 2131362485;
        public static final int ltprevent_content = 2131362484;
        public static final int ltprevent_title = 2131362483;
        public static final int tips_body = 2131362464;
        public static final int tips_button = 2131362465;
        public static final int tips_colse = 2131362463;
        public static final int tips_title = 2131362462;
    }
    public static final class layout {
        public static final int gsdk_webview_dialog = 2130968784;
        public static final int jsdk_base_tips_dialog = 2130968786;
        public static final int jsdk_login_tips_dialog = 2130968787;
        public static final int ltpay_layout_certifiaction = 2130968842;
        public static final int ltpay_layout_certifiaction2 = 2130968843;
        public static final int ltpay_layout_certifiaction3 = 2130968844;
        public static final int ltpay_layout_login = 2130968845;
        public static final int ltpay_layout_quickregister = 2130968846;
        public static final int ltpay_layout_tip_quickregister = 2130968847;
        public static final int ltpay_layout_tips = 2130968848;
        public static final int ltpay_layout_tips2 = 2130968849;
    }
    public static final class string {
        public static final int app_name = 2131689472;
        public static final int game_view_content_description = 2131689473;
    }
    public static final class style {
        public static final int BaseUnityTheme = 2131493090;
        public static final int UnityThemeSelector = 2131493089;
        public static final int UnityThemeSelector_Translucent = 2131493091;
    }
    public static final class xml {
        public static final int network_security_config = 2131099653;
        public static final int ywfile_paths = 2131099655;
    }
    public static final class mipmap {
        public static final int app_icon = 2130903040;
        public static final int app_icon_round = 2130903041;
    }
}
