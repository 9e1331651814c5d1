/*
 * Process-wide static slots: a user name and key, three string, int and float arguments each, and
 * an action flag starting at 0.
 */
package com.dalvezo.api.vo;

public class CNGlobal {
    public static int tmpAction = 0;

    public static String sUserName;
    public static String sUserKey;

	public static String arg1;
	public static String arg2;
	public static String arg3;
	public static int intArg1;
	public static int intArg2;
	public static int intArg3;
	public static float floArg1;
	public static float floArg2;
	public static float floArg3;
}
