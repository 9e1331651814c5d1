package com.wk.game.mang.controller.adsmogoconfigsource;

import com.wk.game.mang.itl.MangConfigInterface;

/** One place a config can come from; a source that has none asks its nextSource. */
public abstract class BaseConfigSource {
	protected MangConfigInterface configInterface;
	public BaseConfigSource nextSource;

	public BaseConfigSource(MangConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public abstract void refreshConfig();
}
