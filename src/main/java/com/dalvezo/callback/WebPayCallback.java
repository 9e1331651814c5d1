package com.dalvezo.callback;

public interface WebPayCallback {

	public void doJavaPay(int orderid,int price);
	
	public void close();
	
	public void hideTipLoading();
}
