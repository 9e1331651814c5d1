/*
 * Contract for a Java-side payment by type and price, closing, and hiding a loading tip.
 */
package com.dalvezo.callback;

public interface WebPayCallback {

	public void doJavaPay(int paytype,int price);
	
	public void close();
	
	public void hideTipLoading();
}
