package com.garsazo.puzzle2.gamestick.premium;

public final class R {
    public static final class attr {
        public static final int bgColor = 0x7f010001;
        public static final int isNoAd = 0x7f010003;
        public static final int txtColor = 0x7f010002;
        public static final int refreshSlot = 0x7f010000;
    }
    public static final class color {
        public static final int button_skip_color = 0x7f070000;
    }
    public static final class drawable {
        public static final int ads = 0x7f020000;
        public static final int button_skip = 0x7f020001;
        public static final int facebook = 0x7f020002;
        public static final int facebook_icon = 0x7f020003;
        public static final int gameplayinstructions = 0x7f020004;
        public static final int icon = 0x7f020005;
        public static final int menuinstructions = 0x7f020006;
        public static final int ouya_icon = 0x7f020007;
        public static final int twitter = 0x7f020008;
    }
    public static final class id {
        public static final int gameplayinstructions = 0x7f080003;
        public static final int main_container = 0x7f080001;
        public static final int menuinstructions = 0x7f080002;
        public static final int webview = 0x7f080000;
    }
    public static final class layout {
        public static final int button_skip = 0x7f030000;
        public static final int faccebook_like = 0x7f030001;
        public static final int main = 0x7f030002;
        public static final int twitter_follow = 0x7f030003;
    }
    public static final class raw {
        public static final int fall = 0x7f040000;
        public static final int key = 0x7f040001;
        public static final int laser_off = 0x7f040002;
        public static final int laser_on = 0x7f040003;
        public static final int level_end = 0x7f040004;
        public static final int level_start = 0x7f040005;
        public static final int move = 0x7f040006;
        public static final int open_close_bridge = 0x7f040007;
        public static final int spawn_ghost_block = 0x7f040008;
        public static final int spawn_mirror_block = 0x7f040009;
        public static final int switch_blocks = 0x7f04000a;
        public static final int teleport_end = 0x7f04000b;
        public static final int teleport_start = 0x7f04000c;
        public static final int theme1 = 0x7f04000d;
        public static final int theme2 = 0x7f04000e;
        public static final int theme3 = 0x7f04000f;
        public static final int theme4 = 0x7f040010;
    }
    public static final class string {
        public static final int BTN_NO = 0x7f060007;
        public static final int BTN_YES = 0x7f060008;
        public static final int Continue = 0x7f060006;
        public static final int achievement_unlocked_successfully = 0x7f06001e;
        public static final int already_fan = 0x7f060009;
        public static final int app_name = 0x7f060001;
        public static final int back = 0x7f060016;
        public static final int challenge_message = 0x7f06001d;
        public static final int done = 0x7f060013;
        public static final int empty = 0x7f060014;
        public static final int exit = 0x7f060015;
        public static final int hello = 0x7f060000;
        public static final int loading = 0x7f06000a;
        public static final int login = 0x7f06000f;
        public static final int logout = 0x7f060010;
        public static final int map1 = 0x7f060027;
        public static final int map2 = 0x7f060028;
        public static final int map3 = 0x7f060029;
        public static final int map4 = 0x7f06002a;
        public static final int map5 = 0x7f06002b;
        public static final int progress_title = 0x7f060011;
        public static final int progress_text = 0x7f060012;
        public static final int no_internet = 0x7f06000b;
        public static final int number_of_moves = 0x7f06002c;
        public static final int post_on_facebook = 0x7f060026;
        public static final int post_on_twitter = 0x7f060025;
        public static final int post_to_Facebook_failed = 0x7f06000c;
        public static final int post_to_Facebook_success = 0x7f06000d;
        public static final int post_to_Twitter_failed = 0x7f060024;
        public static final int post_to_Twitter_success = 0x7f060023;
        public static final int ppy_payment_desc = 0x7f060021;
        public static final int ppy_payment_failed = 0x7f060020;
        public static final int ppy_payment_not_login = 0x7f060022;
        public static final int ppy_payment_succeeded = 0x7f06001f;
        public static final int publish = 0x7f06000e;
        public static final int rate_later = 0x7f060004;
        public static final int rate_no_thanks = 0x7f060005;
        public static final int rate_text = 0x7f060003;
        public static final int rate_title = 0x7f060002;
        public static final int toast_accept_challenge = 0x7f060019;
        public static final int toast_delivered_challenge = 0x7f060018;
        public static final int toast_failed_send_challenge = 0x7f060017;
        public static final int toast_fail_update_challenge_status = 0x7f06001a;
        public static final int toast_set_challenge_failed = 0x7f06001b;
        public static final int toast_set_challenge_success = 0x7f06001c;
    }
    public static final class style {
        public static final int ButtonText = 0x7f050000;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a com_innerActive_ads_InnerActiveAdView.
         * <p>
         * Includes the following attributes:
         * <p>
         * <table border="2" width="85%" align="center" cellpadding="5">
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td><code>{@link #com_innerActive_ads_InnerActiveAdView_bgColor com.innerActive.ads:bgColor}</code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #com_innerActive_ads_InnerActiveAdView_isNoAd com.innerActive.ads:isNoAd}</code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #com_innerActive_ads_InnerActiveAdView_refreshSlot com.innerActive.ads:refreshSlot}</code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #com_innerActive_ads_InnerActiveAdView_txtColor com.innerActive.ads:txtColor}</code></td>
         * <td></td>
         * </tr>
         * </table>
         * 
         * @see #com_innerActive_ads_InnerActiveAdView_bgColor
         * @see #com_innerActive_ads_InnerActiveAdView_isNoAd
         * @see #com_innerActive_ads_InnerActiveAdView_refreshSlot
         * @see #com_innerActive_ads_InnerActiveAdView_txtColor
         */
        public static final int[] com_innerActive_ads_InnerActiveAdView = { 0x7f010000, 0x7f010001, 0x7f010002,
                0x7f010003 };
        /**
         * <p>
         * This symbol is the offset where the {@link com.innerActive.ads.R.attr#bgColor}
         * attribute's value can be found in the {@link #com_innerActive_ads_InnerActiveAdView}
         * array.
         * 
         * @attr description
         */
        public static final int com_innerActive_ads_InnerActiveAdView_bgColor = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link com.innerActive.ads.R.attr#isNoAd}
         * attribute's value can be found in the {@link #com_innerActive_ads_InnerActiveAdView}
         * array.
         * 
         * @attr description
         */
        public static final int com_innerActive_ads_InnerActiveAdView_isNoAd = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link com.innerActive.ads.R.attr#refreshSlot}
         * attribute's value can be found in the {@link #com_innerActive_ads_InnerActiveAdView}
         * array.
         * 
         * @attr description
         */
        public static final int com_innerActive_ads_InnerActiveAdView_refreshSlot = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link com.innerActive.ads.R.attr#txtColor}
         * attribute's value can be found in the {@link #com_innerActive_ads_InnerActiveAdView}
         * array.
         * 
         * @attr description
         */
        public static final int com_innerActive_ads_InnerActiveAdView_txtColor = 2;
    }
}
