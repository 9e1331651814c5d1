/*
 * Gender values for user info. UNKNOWN has ordinal 0.
 */
package com.wk.game.mang.util;

public enum Gender {

	UNKNOWN,
	/**
	 * Male.
	 */
	MALE,

	/**
	 * Female.
	 */
	FEMALE

}
