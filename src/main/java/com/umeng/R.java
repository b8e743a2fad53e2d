package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131165625;
        public static final int umeng_socialize_btn_bg = 2131165626;
        public static final int umeng_socialize_copy = 2131165627;
        public static final int umeng_socialize_copyurl = 2131165628;
        public static final int umeng_socialize_delete = 2131165629;
        public static final int umeng_socialize_edit_bg = 2131165630;
        public static final int umeng_socialize_menu_default = 2131165632;
        public static final int umeng_socialize_more = 2131165633;
        public static final int umeng_socialize_share_music = 2131165636;
        public static final int umeng_socialize_share_video = 2131165637;
        public static final int umeng_socialize_share_web = 2131165638;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131231321;
        public static final int root = 2131231348;
        public static final int socialize_image_view = 2131231430;
        public static final int socialize_text_view = 2131231431;
        public static final int umeng_back = 2131231624;
        public static final int umeng_del = 2131231625;
        public static final int umeng_image_edge = 2131231626;
        public static final int umeng_share_btn = 2131231627;
        public static final int umeng_share_icon = 2131231628;
        public static final int umeng_socialize_follow = 2131231629;
        public static final int umeng_socialize_follow_check = 2131231630;
        public static final int umeng_socialize_share_bottom_area = 2131231631;
        public static final int umeng_socialize_share_edittext = 2131231632;
        public static final int umeng_socialize_share_titlebar = 2131231633;
        public static final int umeng_socialize_share_word_num = 2131231634;
        public static final int umeng_socialize_titlebar = 2131231635;
        public static final int umeng_title = 2131231636;
        public static final int umeng_web_title = 2131231637;
        public static final int webView = 2131231683;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131427541;
        public static final int umeng_socialize_oauth_dialog = 2131427576;
        public static final int umeng_socialize_share = 2131427577;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755042;
        public static final int umeng_socialize_sharetodouban = 2131755476;
        public static final int umeng_socialize_sharetolinkin = 2131755477;
        public static final int umeng_socialize_sharetorenren = 2131755478;
        public static final int umeng_socialize_sharetosina = 2131755479;
        public static final int umeng_socialize_sharetotencent = 2131755480;
        public static final int umeng_socialize_sharetotwitter = 2131755481;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131821034;
        public static final int umeng_socialize_popup_dialog = 2131821302;

        private style() {
        }
    }
}
