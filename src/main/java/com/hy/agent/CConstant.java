/*
 * Static payment configuration: app and channel IDs, per-price billing codes for the ty and mm
 * groups, callback URLs, an app key and activity result codes. Every field is a mutable static, so
 * any assignment is seen by all code at once.
 */
package com.hy.agent;

public class CConstant {
	public static String ty_APPID = "888936";// AppID
	public static int ty_PRICETYPE = 0;
	public static String ty_CHANNELID = "100";// 渠道号
	public static String ty_pay_code_month = ""; // //月卡计费点
	public static String ty_pay_code2 = "";// 2元计费点
	public static String ty_pay_code5 = "";// 5元充值计费点
	public static String ty_pay_code10 = "";// 10元充值计费点
	public static String ty_pay_code20 = "";// 20元充值计费点
	
	public static int agentid = 0;

	public static String alipay_appname = "二人斗地主";// App名
	public static String alipay_callbackurl = "";// 回调地址

	/**
	 * AgentActivity treats this result as a finished charge; RESULT_CODE_ERR and all other values
	 * are not treated as paid.
	 */
	public static int RESULT_CODE = 100;
	public static int RESULT_CODE_ERR = 2;

	public static boolean canUseTY = true;
	
	public static String testVer = "0";
	

	// mm支付
	public static String mm_APPID = "";// AppID
	public static String mm_APPKEY = "";
	public static String mm_pay_codetest = "";// 测试支付点
	public static String mm_pay_code2 = "";// 2元充值计费点
	public static String mm_pay_code5 = "";// 5元充值计费点
	public static String mm_pay_code10 = "";// 10元充值计费点
	public static String mm_pay_code30 = "";// 30元充值计费点
	
	public static String mm_callbackurl = "";
	public static String app_key="999";
	public static String hua_callbackurl="";
}
