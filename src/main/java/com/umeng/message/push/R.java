package com.umeng.message.push;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int upush_notification_banner = 2131231575;
		public static final int upush_notification_small_icon = 2131231581;
		public static final int upush_notification_large_iv = 2131231579;
		public static final int upush_notification_title = 2131231582;
		public static final int upush_notification_content = 2131231576;
		public static final int upush_notification_date = 2131231578;
		public static final int upush_notification_app_name = 2131231574;
		public static final int upush_notification_shade_iv = 2131231580;
		public static final int upush_notification_top_layout = 2131231583;
		public static final int upush_notification_content_layout = 2131231577;
	}

	public static final class layout {
		private layout() {
		}

		public static final int upush_notification_banner_layout = 2131427578;
		public static final int upush_notification_shade_layout = 2131427579;
	}

	public static final class color {
		private color() {
		}

		public static final int upush_notification_title_color = 2131034837;
		public static final int upush_notification_content_color = 2131034836;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131755036;
	}

}
