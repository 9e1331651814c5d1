package com.wk.game.mang.controller.adsmogoconfigsource;

import java.util.ArrayList;
import java.util.List;

/** The configs loaded so far, the newest in use, and one pending config kept for later. */
public class MangConfigDataList {
	private final List<MangConfigData> list = new ArrayList<MangConfigData>();
	private MangConfigData pending;

	public synchronized void add(MangConfigData data) {
		list.add(data);
	}

	public synchronized void addPending(MangConfigData data) {
		pending = data;
	}

	public synchronized int size() {
		return list.size();
	}

	/** The pending config when asked for it and one is kept, else the one in use. */
	public synchronized MangConfigData get(boolean pendingFirst) {
		if (pendingFirst && pending != null) {
			return pending;
		}
		return list.get(list.size() - 1);
	}

	public MangConfigData getCurConfigData() {
		return get(false);
	}
}
