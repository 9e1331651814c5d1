package com.wk.game.mang.controller;

import com.wk.game.mang.adp.MangAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Adapters waiting for a page they opened, under the key handed to that page. */
public class AdapterRegistry {
	private static final Map<String, MangAdapter> adapters = new ConcurrentHashMap<String, MangAdapter>();

	public static Map<String, MangAdapter> getAdapters() {
		return adapters;
	}
}
