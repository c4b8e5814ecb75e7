package com.cytato;

/**
 * Generated resource identifier registry.
 *
 * Maps string, drawable, and other resources in res/ to integer handles
 * used through {@code getString(...)}, {@code getColor(...)} and similar
 * calls throughout the app.
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 2131296271;
        public static int tab_mine = 2131296447;
        public static int tab_impact = 2131296446;
        public static int tab_settings = 2131296448;
        public static int tab_about = 2131296445;
        public static int onboarding_headline = 2131296410;
        public static int onboarding_sub = 2131296412;
        public static int onboarding_b1_title = 2131296404;
        public static int onboarding_b1_body = 2131296403;
        public static int onboarding_b2_title = 2131296406;
        public static int onboarding_b2_body = 2131296405;
        public static int onboarding_b3_title = 2131296408;
        public static int onboarding_b3_body = 2131296407;
        public static int onboarding_cta = 2131296409;
        public static int onboarding_legal = 2131296411;
        public static int home_hashrate_label = 2131296303;
        public static int session_label = 2131296416;
        public static int home_lead = 2131296304;
        public static int home_status_mining = 2131296307;
        public static int home_status_cooling = 2131296305;
        public static int home_status_idle = 2131296306;
        public static int action_donate = 2131296268;
        public static int action_stop_donate = 2131296269;
        public static int impact_title = 2131296315;
        public static int impact_hours = 2131296310;
        public static int impact_xmr = 2131296317;
        public static int impact_usd = 2131296316;
        public static int impact_lead = 2131296311;
        public static int impact_sessions = 2131296313;
        public static int impact_shares = 2131296314;
        public static int impact_avg_rate = 2131296308;
        public static int impact_note = 2131296312;
        public static int impact_empty = 2131296309;
        public static int live_title = 2131296324;
        public static int live_live = 2131296320;
        public static int live_rate = 2131296323;
        public static int live_per_day = 2131296322;
        public static int live_note = 2131296321;
        public static int cause_label = 2131296283;
        public static int cause_0 = 2131296280;
        public static int cause_1 = 2131296281;
        public static int cause_2 = 2131296282;
        public static int banner_cause = 2131296272;
        public static int cause_note = 2131296284;
        public static int donor_tg_label = 2131296296;
        public static int donor_tg_hint = 2131296295;
        public static int donor_join = 2131296293;
        public static int donor_id_label = 2131296292;
        public static int donor_note = 2131296294;
        public static int login_btn = 2131296326;
        public static int login_waiting = 2131296330;
        public static int login_verified = 2131296329;
        public static int login_failed = 2131296327;
        public static int login_anon_body = 2131296325;
        public static int login_unlink = 2131296328;
        public static int wallet_missing_title = 2131296453;
        public static int wallet_missing_body = 2131296452;
        public static int err_binary_missing = 2131296298;
        public static int err_thermal_paused = 2131296301;
        public static int err_cooling_paused = 2131296299;
        public static int err_miner_exited = 2131296300;
        public static int dev_note = 2131296291;
        public static int dev_back = 2131296290;
        public static int settings_title = 2131296435;
        public static int settings_intro = 2131296420;
        public static int settings_pool = 2131296421;
        public static int settings_worker = 2131296438;
        public static int settings_binary = 2131296418;
        public static int settings_apiport = 2131296417;
        public static int settings_threads = 2131296434;
        public static int settings_extra = 2131296419;
        public static int settings_save = 2131296428;
        public static int settings_reset = 2131296422;
        public static int settings_saved = 2131296429;
        public static int error_need_pool = 2131296302;
        public static int metric_state = 2131296390;
        public static int metric_cpu = 2131296388;
        public static int metric_accepted = 2131296387;
        public static int metric_rejected = 2131296389;
        public static int metric_uptime = 2131296392;
        public static int metric_temp = 2131296391;
        public static int state_stopped = 2131296441;
        public static int state_running = 2131296440;
        public static int state_cooling = 2131296439;
        public static int notif_channel_name = 2131296396;
        public static int notif_channel_desc = 2131296395;
        public static int notif_title_mining = 2131296399;
        public static int notif_title_idle = 2131296398;
        public static int notif_title_paused = 2131296400;
        public static int notif_cooling = 2131296397;
        public static int about_title = 2131296264;
        public static int about_how_title = 2131296262;
        public static int about_how_body = 2131296261;
        public static int about_honesty_title = 2131296260;
        public static int about_honesty_body = 2131296259;
        public static int about_wallet_title = 2131296267;
        public static int about_wallet_body = 2131296266;
        public static int about_mission_title = 2131296263;
        public static int about_contact_title = 2131296256;
        public static int about_copy = 2131296258;
        public static int about_copied = 2131296257;
        public static int about_version = 2131296265;
        public static int contact_telegram = 2131296287;
        public static int settings_wallet_title = 2131296437;
        public static int settings_wallet_body = 2131296436;
        public static int settings_resume = 2131296426;
        public static int settings_resume_hint = 2131296427;
        public static int settings_thermal = 2131296432;
        public static int settings_thermal_hint = 2131296433;
        public static int settings_reset_action = 2131296423;
        public static int settings_reset_hint = 2131296425;
        public static int settings_reset_done = 2131296424;
        public static int settings_section_advanced = 2131296430;
        public static int settings_section_safety = 2131296431;
    }

    public static final class color {
        private color() {}
        public static int bg_dark = 2130837506;
        public static int ic_launcher_background = 2130837509;
    }

    public static final class style {
        private style() {}
        public static int Theme_CytaTo = 2131361800;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_stat_mining = 2130968582;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230722;
        public static int ic_launcher_foreground = 2131230721;
    }
}
