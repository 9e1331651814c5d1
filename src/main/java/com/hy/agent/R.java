package com.hy.agent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class anim {
		public static final int enteralpha = 0x7f040000;
		public static final int exitalpha = 0x7f040001;
		public static final int popup_exit_hide = 0x7f040002;
		public static final int popup_exit_show = 0x7f040003;
	}
	public static final class drawable {
		public static final int btn_cd_bg = 0x7f020000;
		public static final int btn_close = 0x7f020001;
		public static final int btnclose = 0x7f020002;
		public static final int dialog_bg_bombbox = 0x7f020003;
		public static final int dialog_btn_cancel = 0x7f020004;
		public static final int dialog_btn_cancel_pressed = 0x7f020005;
		public static final int dialog_btn_cancel_selector = 0x7f020006;
		public static final int dialog_btn_ok_normal = 0x7f020007;
		public static final int dialog_btn_ok_pressed = 0x7f020008;
		public static final int dialog_btn_ok_selector = 0x7f020009;
		public static final int dialog_dialog_bottom_bg = 0x7f02000a;
		public static final int download = 0x7f02000b;
		public static final int ic_launcher = 0x7f02000c;
		public static final int kpay_bg_bombbox = 0x7f02000d;
		public static final int kpay_btnclose = 0x7f02000e;
		public static final int startlogo = 0x7f020011;
		public static final int tm_dialog_bg = 0x7f020012;
		public static final int tm_dialog_default_icon = 0x7f020013;
		public static final int xml_kpay_btnclose = 0x7f020014;
	}
	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int app_upgrade_notification = 0x7f030001;
		public static final int dialog_monine = 0x7f030003;
		public static final int kpay_webpage = 0x7f030004;
		public static final int ky_loading_indicator = 0x7f030005;
		public static final int ky_loadingpop = 0x7f030006;
		public static final int ky_webview = 0x7f030007;
		public static final int ky_webview_old = 0x7f030008;
		public static final int mo9pay_webpage = 0x7f030009;
		public static final int popup_customdialog = 0x7f03000a;
		public static final int softupdate_progress = 0x7f03000b;
		public static final int startpage = 0x7f03000c;
		public static final int wv_alipaycode = 0x7f03000d;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int PopupAnimation = 0x7f060002;
		public static final int text_18_ffffff = 0x7f060003;
		public static final int text_16_666666 = 0x7f060004;
		public static final int sdw_white = 0x7f060005;
		public static final int sdw_79351b = 0x7f060006;
		public static final int text_15_ffffff_sdw = 0x7f060007;
		public static final int text_15_666666_sdw = 0x7f060008;
		public static final int Dialog = 0x7f060009;
		public static final int ctestore_title_style = 0x7f06000a;
	}
	public static final class id {
		public static final int alipaycode = 0x7f08001a;
		public static final int btnBack = 0x7f08000f;
		public static final int btn_cd_one = 0x7f080017;
		public static final int btn_cd_two = 0x7f080018;
		public static final int btnf5 = 0x7f080011;
		public static final int cc = 0x7f08000e;
		public static final int current_action = 0x7f08000a;
		public static final int iv_cd_icon = 0x7f080013;
		public static final int ky_loading_indicator = 0x7f080009;
		public static final int ky_loadingpop = 0x7f08000b;
		public static final int ky_view = 0x7f08000c;
		public static final int ky_viewold = 0x7f08000d;
		public static final int kywv = 0x7f080008;
		public static final int message = 0x7f080004;
		public static final int navtitle = 0x7f080010;
		public static final int negativeButton = 0x7f080007;
		public static final int numberText = 0x7f080005;
		public static final int positiveButton = 0x7f080006;
		public static final int rl_parent = 0x7f080012;
		public static final int sv_cd_content = 0x7f080015;
		public static final int title = 0x7f080003;
		public static final int tv_cd_content = 0x7f080016;
		public static final int tv_cd_title = 0x7f080014;
		public static final int update_progress = 0x7f080019;
	}
	public static final class update_id {
		public static final int pbDownload = 0x7f070000;
		public static final int tvProcess = 0x7f070001;
	}
	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int activity_remote_service_binding = 0x7f050001;
		public static final int remote_call_failed = 0x7f050002;
		public static final int partnerHint = 0x7f050003;
		public static final int sellerHint = 0x7f050004;
		public static final int out_trade_noHint = 0x7f050005;
		public static final int subjectHint = 0x7f050006;
		public static final int bodyHint = 0x7f050007;
		public static final int total_feeHint = 0x7f050008;
		public static final int notify_urlHint = 0x7f050009;
		public static final int charsetHint = 0x7f05000a;
		public static final int signTypeHint = 0x7f05000b;
		public static final int confirm_install_hint = 0x7f05000c;
		public static final int confirm_install = 0x7f05000d;
		public static final int Ensure = 0x7f05000e;
		public static final int Cancel = 0x7f05000f;
		public static final int check_sign_failed = 0x7f050010;
	}
}
