/*
 * Holds shared int and String constants: request codes, SDK callback codes, web view and button
 * actions, share events, SIM and pay types, game ids, charge actions and two base URLs. Values are
 * grouped by range, but several groups reuse the same numbers, so a constant means something only
 * together with the group its caller expects.
 */
package com.dalvezo.api;

public class CNMsg{
	//接口列表
	public static final int MSG_GETUUID = 1;
	public static final int MSG_CHECKVER = 2;
	public static final int MSG_CHECKVER_COMPLATE = 3;	//检测版本更新完毕
	public static final int MSG_LOGIN = 1000;
	public static final int MSG_LOGOUT = 1001;
	public static final int MSG_RECHARGE = 1002;
	public static final int MSG_PAY = 1003;
	public static final int MSG_PAYVIP = 1008;
	public static final int MSG_PAYMORE = 1013;
	public static final int MSG_SETSOUND = 1004;
	public static final int MSG_BRIGHTNESS = 1005;
	public static final int MSG_VIBRATE = 1006;
	/**
	 * Exit and launch use 11 and 10, outside the 1000 range of the other requests.
	 */
	public static final int MSG_EXITPROGRAM = 11;
	public static final int MSG_LAUNCHPROGRAM = 10;
	//WEBVIEW
	public static final int MSG_WEBVIEW = 5000;
	public static final int MSG_WEBVIEW_changeURL= 5001;
	public static final int MSG_DEL_WEBVIEW = 5002;
	public static final int MSG_WEBVIEW_HIDE = 5003;
	//BUTTON
	public static final int MSG_BUTTON_EX1 = 6001;
	public static final int MSG_BUTTON_EX2 = 6002;
	public static final int MSG_BUTTON_EX100 = 6003;
	public static final int MSG_BUTTON_EX101 = 6004;
	public static final int MSG_BUTTON_EX102 = 6005;
	public static final int MSG_BUTTON_EX103 = 6006;
	public static final int MSG_FORGET = 6103;
	public static final int MSG_openurl = 6104;
	//sdk回调
	public static final int BACK_ONLOGINSUCCESS = 2000;
	public static final int BACK_ONLOGINFAILED = 2001;
	public static final int BACK_ONPAYSUCCESS = 2002;
	public static final int BACK_ONPAYFAILED = 2003;
	public static final int BACK_PAYSUCCESS = 2004;
	public static final int BACK_PAYFAILED = 2005;
	//用户中心URL
	public static final String checkVerURL = "http://my.gameportal.example/?c=gameupdate&a=checkver";
	/**
	 * Ends at "a=", ready for an action value to be appended.
	 */
	public static final String K_USER_URL = "http://my.gameportal.example/?c=portal&a=";
	//分享消息
	public static final int SHARE_ITEMCHANGE = 3001;
	public static final int SHARE_GAMEEND_FRIEND = 3002;
	public static final int SHARE_GAMEEND_AROUND = 3003;
	public static final int SHARE_GOODSOUND = 3004;
	//三网号码
	public static final int SIMTYPE_YD = 1;
	/**
	 * SIMTYPE_NOCARD and SIMTYPE_ALIPAY both equal 2, so a comparison with either matches both.
	 */
	public static final int SIMTYPE_NOCARD = 2;
	public static final int SIMTYPE_ALIPAY = 2;
	public static final int SIMTYPE_DX = 3;
	public static final int SIMTYPE_LT = 4; 
	/*GAMEIDs*/
	public static final int GameID_LeTV = 100;
	/**
	 * Game ids 1001 to 1003 equal MSG_LOGOUT, MSG_RECHARGE and MSG_PAY, so they must not be
	 * handled in the same switch as message codes.
	 */
	public static final int GameID_Lord2 = 1001;
	public static final int GameID_Niuniu = 1002;
	public static final int GameID_Wakeng = 1003;
	public static final int GameID_Maj = 2001;
	//充值
	public static final int do_charge = 7001;
	public static final int do_charge_bycard = 7002;
}
