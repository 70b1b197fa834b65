package loading.aclass.test.com.googlepaylib;

public final class R {
    public static final class anim {
    }
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class bool {
    }
    public static final class color {
        public static final int colorAccent = 2131099648;
        public static final int colorPrimary = 2131099649;
        public static final int colorPrimaryDark = 2131099650;
        public static final int common_google_signin_btn_text_dark = 2131099726;
        public static final int common_google_signin_btn_text_dark_default = 2131099710;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099711;
        public static final int common_google_signin_btn_text_dark_focused = 2131099712;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099713;
        public static final int common_google_signin_btn_text_light = 2131099727;
        public static final int common_google_signin_btn_text_light_default = 2131099714;
        public static final int common_google_signin_btn_text_light_disabled = 2131099715;
        public static final int common_google_signin_btn_text_light_focused = 2131099716;
        public static final int common_google_signin_btn_text_light_pressed = 2131099717;
        public static final int common_plus_signin_btn_text_dark = 2131099728;
        public static final int common_plus_signin_btn_text_dark_default = 2131099718;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099719;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099720;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099721;
        public static final int common_plus_signin_btn_text_light = 2131099729;
        public static final int common_plus_signin_btn_text_light_default = 2131099722;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099723;
        public static final int common_plus_signin_btn_text_light_focused = 2131099724;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099725;
        public static final int lyt_actionbar_dark = 2131099651;
        public static final int lyt_black = 2131099652;
        public static final int lyt_color_login_box_gb = 2131099653;
        public static final int lyt_error_msg_color = 2131099654;
        public static final int lyt_float_content_selector_bg = 2131099655;
        public static final int lyt_gray_dark = 2131099656;
        public static final int lyt_gray_dark_2 = 2131099657;
        public static final int lyt_gray_light = 2131099658;
        public static final int lyt_green = 2131099659;
        public static final int lyt_henp_chapter_sencond_level_content = 2131099660;
        public static final int lyt_henp_chapter_sencond_level_title = 2131099661;
        public static final int lyt_hint = 2131099662;
        public static final int lyt_info_bg = 2131099663;
        public static final int lyt_light_black = 2131099664;
        public static final int lyt_light_gray = 2131099665;
        public static final int lyt_login_edit_hint = 2131099666;
        public static final int lyt_login_name_color = 2131099667;
        public static final int lyt_login_split = 2131099668;
        public static final int lyt_login_welcom_color = 2131099669;
        public static final int lyt_message_chat_bag = 2131099670;
        public static final int lyt_message_chat_button = 2131099671;
        public static final int lyt_message_chat_listView_bg = 2131099672;
        public static final int lyt_message_chat_textColor = 2131099673;
        public static final int lyt_message_content_color = 2131099674;
        public static final int lyt_message_read = 2131099675;
        public static final int lyt_message_text_content = 2131099676;
        public static final int lyt_message_text_title = 2131099677;
        public static final int lyt_orange = 2131099678;
        public static final int lyt_orange_common = 2131099679;
        public static final int lyt_orange_v403 = 2131099680;
        public static final int lyt_recharge_help_color = 2131099681;
        public static final int lyt_recharge_help_item_pressed = 2131099682;
        public static final int lyt_red = 2131099683;
        public static final int lyt_select_account_blue = 2131099684;
        public static final int lyt_system_checked = 2131099685;
        public static final int lyt_title_button_choosed = 2131099686;
        public static final int lyt_title_button_unchoosed = 2131099687;
        public static final int lyt_title_dark = 2131099688;
        public static final int lyt_translucence = 2131099689;
        public static final int lyt_transparent = 2131099690;
        public static final int lyt_ucenter_bg = 2131099691;
        public static final int lyt_ucenter_btn_text = 2131099692;
        public static final int lyt_ucenter_navi_text_color_normal = 2131099693;
        public static final int lyt_ucenter_navi_text_color_pressed = 2131099694;
        public static final int lyt_upgrad_subtitle = 2131099695;
        public static final int lyt_white = 2131099696;
    }

    public static final class dimen {
        public static final int lyt_desc_height = 2131165184;
        public static final int lyt_divider_size = 2131165185;
        public static final int lyt_title_height = 2131165186;
    }

    public static final class drawable {
        public static final int btn_ok_normal = 2130837509;
        public static final int common_full_open_on_phone = 2130837530;
        public static final int common_google_signin_btn_icon_dark = 2130837531;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837532;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837533;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837534;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837535;
        public static final int common_google_signin_btn_icon_light = 2130837536;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837537;
        public static final int common_google_signin_btn_icon_light_focused = 2130837538;
        public static final int common_google_signin_btn_icon_light_normal = 2130837539;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837540;
        public static final int common_google_signin_btn_text_dark = 2130837541;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837542;
        public static final int common_google_signin_btn_text_dark_focused = 2130837543;
        public static final int common_google_signin_btn_text_dark_normal = 2130837544;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837545;
        public static final int common_google_signin_btn_text_light = 2130837546;
        public static final int common_google_signin_btn_text_light_disabled = 2130837547;
        public static final int common_google_signin_btn_text_light_focused = 2130837548;
        public static final int common_google_signin_btn_text_light_normal = 2130837549;
        public static final int common_google_signin_btn_text_light_pressed = 2130837550;
        public static final int common_ic_googleplayservices = 2130837551;
        public static final int common_plus_signin_btn_icon_dark = 2130837552;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837553;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837554;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837555;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837556;
        public static final int common_plus_signin_btn_icon_light = 2130837557;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837558;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837559;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837560;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837561;
        public static final int common_plus_signin_btn_text_dark = 2130837562;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837563;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837564;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837565;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837566;
        public static final int common_plus_signin_btn_text_light = 2130837567;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837568;
        public static final int common_plus_signin_btn_text_light_focused = 2130837569;
        public static final int common_plus_signin_btn_text_light_normal = 2130837570;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837571;
        public static final int ic_plusone_medium_off_client = 2130837573;
        public static final int ic_plusone_small_off_client = 2130837574;
        public static final int ic_plusone_standard_off_client = 2130837575;
        public static final int ic_plusone_tall_off_client = 2130837576;
    }

    public static final class id {
        public static final int adjust_height = 2131361792;
        public static final int adjust_width = 2131361793;
        public static final int auto = 2131361798;
        public static final int bottom = 2131361806;
        public static final int dark = 2131361799;
        public static final int icon_only = 2131361795;
        public static final int light = 2131361800;
        public static final int lyt_aliPay_container = 2131361820;
        public static final int lyt_pay_container = 2131361819;
        public static final int lyt_pay_enter_game = 2131361836;
        public static final int lyt_pay_layout = 2131361833;
        public static final int lyt_pay_ly = 2131361818;
        public static final int lyt_pay_title = 2131361835;
        public static final int lyt_pay_title_rl = 2131361834;
        public static final int none = 2131361794;
        public static final int normal = 2131361816;
        public static final int standard = 2131361796;
        public static final int top = 2131361808;
        public static final int wide = 2131361797;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int lyt_out_pay = 2130968581;
    }

    public static final class mipmap {
        public static final int btn_ok_normal = 2130903040;
        public static final int common_signin_btn_icon_disabled_dark = 2130903041;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130903042;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130903043;
        public static final int common_signin_btn_icon_disabled_light = 2130903044;
        public static final int common_signin_btn_icon_focus_dark = 2130903045;
        public static final int common_signin_btn_icon_focus_light = 2130903046;
        public static final int common_signin_btn_icon_normal_dark = 2130903047;
        public static final int common_signin_btn_icon_normal_light = 2130903048;
        public static final int common_signin_btn_icon_pressed_dark = 2130903049;
        public static final int common_signin_btn_icon_pressed_light = 2130903050;
        public static final int common_signin_btn_text_disabled_dark = 2130903051;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130903052;
        public static final int common_signin_btn_text_disabled_focus_light = 2130903053;
        public static final int common_signin_btn_text_disabled_light = 2130903054;
        public static final int common_signin_btn_text_focus_dark = 2130903055;
        public static final int common_signin_btn_text_focus_light = 2130903056;
        public static final int common_signin_btn_text_normal_dark = 2130903057;
        public static final int common_signin_btn_text_normal_light = 2130903058;
        public static final int common_signin_btn_text_pressed_dark = 2130903059;
        public static final int common_signin_btn_text_pressed_light = 2130903060;
        public static final int ic_launcher = 2130903061;
        public static final int ic_plusone_medium_off_client = 2130903062;
        public static final int ic_plusone_small_off_client = 2130903063;
        public static final int ic_plusone_standard_off_client = 2130903064;
        public static final int ic_plusone_tall_off_client = 2130903065;
    }

    public static final class string {
        public static final int accept = 2131034165;
        public static final int app_name = 2131034154;
        public static final int cancel = 2131034155;
        public static final int common_google_play_services_enable_button = 2131034128;
        public static final int common_google_play_services_enable_text = 2131034129;
        public static final int common_google_play_services_enable_title = 2131034130;
        public static final int common_google_play_services_install_button = 2131034131;
        public static final int common_google_play_services_install_text_phone = 2131034132;
        public static final int common_google_play_services_install_text_tablet = 2131034133;
        public static final int common_google_play_services_install_title = 2131034134;
        public static final int common_google_play_services_notification_ticker = 2131034135;
        public static final int common_google_play_services_unknown_issue = 2131034136;
        public static final int common_google_play_services_unsupported_text = 2131034137;
        public static final int common_google_play_services_unsupported_title = 2131034138;
        public static final int common_google_play_services_update_button = 2131034139;
        public static final int common_google_play_services_update_text = 2131034140;
        public static final int common_google_play_services_update_title = 2131034141;
        public static final int common_google_play_services_updating_text = 2131034142;
        public static final int common_google_play_services_updating_title = 2131034143;
        public static final int common_google_play_services_wear_update_text = 2131034144;
        public static final int common_open_on_phone = 2131034145;
        public static final int common_signin_button_text = 2131034146;
        public static final int common_signin_button_text_long = 2131034147;
        public static final int create_calendar_message = 2131034167;
        public static final int create_calendar_title = 2131034168;
        public static final int decline = 2131034169;
        public static final int lyt_enter_game = 2131034159;
        public static final int lyt_pay_title = 2131034160;
        public static final int menu_settings = 2131034161;
        public static final int ok = 2131034162;
        public static final int store_picture_message = 2131034178;
        public static final int store_picture_title = 2131034179;
        public static final int title_alert = 2131034164;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int Theme_IAPTheme = 2131230736;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130771974, 2130771975, 2130771976};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

    }
}
