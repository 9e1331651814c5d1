/*
 * Mutable user record; its string fields start empty rather than null.
 */
package com.dalvezo.api.vo;

public class CNUser {
	public String userName="";
	public int userId;
	public String faceUrl="";
	public int gender;
	public int platd;
	public String userKey="";
	
	public int agentid;//渠道代理号
	public int gameid;//游戏ID
}
