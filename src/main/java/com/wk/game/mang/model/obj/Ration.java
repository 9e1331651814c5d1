package com.wk.game.mang.model.obj;

/** One ad platform of a config: its name, its key (the platform's ids) and its platform type. */
public class Ration {
	public String name;
	public String key;
	public int type;
}
