/*
 * Declares the actions a game host offers the rest of the program: sharing, opening links and web
 * views, paying and charging, login, version checks, brightness and exit.
 */
package com.dalvezo.api.inter;

public interface ICNGame {

	public void toShare();

	public void openOnlyURL();

	public void openTieba();

	/**
	 * Each doHandler overload takes the same leading value and adds a rate and introducer flag, a
	 * score, or a ranking flag.
	 */
	public void doHandler(int value);
	public void doHandler(int value,int exchangRate, int isIntroducer);
	public void doHandler(int value,float comscore);
	public void doHandler(int value,boolean isPubrank);

	public void doPay();
	
	public void exeBrightness();
	
	public void exeCheckVerComplate();
	public void exeCheckVer();
	public void exePayMore();
	
	public void exeForget();
	
	public void exeLogin();
	
	public void exePayVip();
	
	public void exePay();
	
	public void exeShareItemChange();
	
	public void exeWebView();
	public void exeWVChangeURL();
	
	public void exeSetWebHide();
	
	public void exeDelWebView();
	
	public void exeButtonEx1();
	public void exeButtonEx2();
	public void exeButtonEx100();
	public void exeButtonEx101();
	public void exeShareGoodSound();
	public void exeShareGameEndToFriend();
	public void exeShareGameEndToAround();
	public void exeChargeByCard();
	public void exeOpenURL();
	public void exeExitProgram();
	public void exeCharge();
	public void initHandler();
	public Object getUser_2();
	public void doLogin();

	public void doLaunchProgram();
}
