/*
 * Holds one ad's report data in public fields, and each getter returns its field.
 * MangCore.countClick sets aid, nid and type for a click; the other fields stay null there.
 */
package com.wk.game.mang.controller.count;

import java.util.List;

/** What one splash ad reports, filled by the code that shows it. */
public class AdsCount {
	/**
	 * Set from the config's appid, the ration's name and the ration's type as text.
	 */
	public String aid;
	public String nid;
	public String type;
	public String actionTag;
	public String macid;
	public String s2sSid;
	public String s2sKey;
	public String s2sType;
	public List<String> impList;
	public List<String> clickList;

	public String getAid() {
		return aid;
	}

	public String getNid() {
		return nid;
	}

	public String getType() {
		return type;
	}

	public String getActionTag() {
		return actionTag;
	}

	public String getMacid() {
		return macid;
	}

	public String getS2sSid() {
		return s2sSid;
	}

	public String getS2sKey() {
		return s2sKey;
	}

	public String getS2sType() {
		return s2sType;
	}

	public List<String> getImpList() {
		return impList;
	}

	public List<String> getClickList() {
		return clickList;
	}
}
