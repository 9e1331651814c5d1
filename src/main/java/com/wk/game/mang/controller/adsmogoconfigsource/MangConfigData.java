package com.wk.game.mang.controller.adsmogoconfigsource;

import com.wk.game.mang.model.obj.Extra;
import com.wk.game.mang.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/** One ad config: its version data and the platforms to ask for ads, first one first. */
public class MangConfigData {
	public Extra extra;
	public final List<Ration> rations = new ArrayList<Ration>();

	public Extra getExtra() {
		return extra;
	}
}
