package com.wk.game.mang.model.obj;

public class Extra {
	/** Version of the config it belongs to, sent back when asking for a newer one. */
	public String timestamp;
}
