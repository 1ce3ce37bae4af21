package com.umeng.socialize.core;

public final class R {
	private R() {
	}

	public static final class style {
		private style() {
		}

        public static final int Theme_UMDefault = 2131821139;
		public static final int umeng_socialize_popup_dialog = 2131821592;
	}

	public static final class layout {
		private layout() {
		}

		public static final int socialize_share_menu_item = 2131427548;
		public static final int umeng_socialize_oauth_dialog = 2131427576;
		public static final int umeng_socialize_share = 2131427577;
	}

	public static final class string {
		private string() {
		}

		public static final int umeng_socialize_sharetotencent = 2131755271;
		public static final int umeng_socialize_sharetolinkin = 2131755268;
		public static final int umeng_socialize_sharetorenren = 2131755269;
		public static final int umeng_socialize_sharetotwitter = 2131755272;
		public static final int umeng_socialize_sharetosina = 2131755270;
		public static final int umeng_socialize_sharetodouban = 2131755267;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int umeng_socialize_more = 2131165489;
		public static final int umeng_socialize_menu_default = 2131165488;
		public static final int umeng_socialize_copy = 2131165483;
		public static final int umeng_socialize_share_video = 2131165491;
		public static final int umeng_socialize_back_icon = 2131165481;
		public static final int umeng_socialize_btn_bg = 2131165482;
		public static final int umeng_socialize_delete = 2131165485;
		public static final int umeng_socialize_share_web = 2131165492;
		public static final int umeng_socialize_copyurl = 2131165484;
		public static final int umeng_socialize_share_music = 2131165490;
		public static final int umeng_socialize_edit_bg = 2131165486;
	}

	public static final class id {
		private id() {
		}

		public static final int umeng_socialize_share_titlebar = 2131231565;
		public static final int umeng_socialize_follow_check = 2131231562;
		public static final int umeng_back = 2131231556;
		public static final int umeng_socialize_share_word_num = 2131231566;
		public static final int umeng_web_title = 2131231569;
		public static final int progress_bar_parent = 2131231225;
		public static final int umeng_image_edge = 2131231558;
		public static final int webView = 2131231609;
		public static final int socialize_image_view = 2131231323;
		public static final int umeng_socialize_share_edittext = 2131231564;
		public static final int umeng_socialize_share_bottom_area = 2131231563;
		public static final int umeng_del = 2131231557;
		public static final int umeng_share_btn = 2131231559;
		public static final int root = 2131231274;
		public static final int umeng_title = 2131231568;
		public static final int umeng_socialize_titlebar = 2131231567;
		public static final int socialize_text_view = 2131231324;
		public static final int umeng_socialize_follow = 2131231561;
		public static final int umeng_share_icon = 2131231560;
	}

}
