package com.wk.game.mang.util;

public class MangUtil {
	/** True until one second after a splash config was loaded from ROM. */
	public static volatile boolean firstSplash = true;
	/** Whether the last ROM lookup found a saved config. */
	public static volatile boolean romConfigLoaded;
}
