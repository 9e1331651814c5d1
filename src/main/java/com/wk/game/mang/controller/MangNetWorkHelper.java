package com.wk.game.mang.controller;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MangNetWorkHelper {
	public int getStatusCodeByGetType(String url) throws IOException {
		return getStatusCodeByGetType(url, new HashMap<String, String>());
	}

	/** Sends a GET with the given headers and returns its status code; throws when the request fails. */
	public int getStatusCodeByGetType(String url, HashMap<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			return conn.getResponseCode();
		} finally {
			conn.disconnect();
		}
	}
}
