/*
 * Shows toasts from any thread by handing each request to the main looper. There, one shared Toast
 * is created on first use, and for later messages it is given the new text and shown again.
 * Reusing that toast makes a new message replace the one on screen instead of queueing behind it.
 * The lock on synObj guards the shared toast, and the int overloads take a string resource id
 * instead of text.
 */
package com.dalvezo.api.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {  
	static Handler handler = new Handler(Looper.getMainLooper());   
	static Toast toast = null;  
	static Object synObj = new Object();   
	
	public static void showLongMessage(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}
	public static void showMessage(final Context act, final String msg){
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}
	
	public static void showMessage(final Context act, final int msg){
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Each call starts a short-lived thread whose only work is to post to the main-thread handler,
	 * so this code only touches the toast on the main thread.
	 */
	public static void showMessage(final Context act, final String msg,final int len) {
		new Thread(new Runnable(){
             @Override
             public void run() {
                     handler.post(new Runnable() {    
                             @Override    
                             public void run() {    
                                 synchronized(synObj){  
                                     if (toast != null){  
                                         toast.setText(msg);    	   
                                         toast.setDuration(len);  
                                     }else{  
                                         // The first caller's Context stays with the shared toast
                                         // and is used for every later message, whatever Context
                                         // those calls pass.
                                         toast = Toast.makeText(act,msg, len);                                     
                                     }  
                                     toast.show();    
                                 }  
                             }  
                     });  
             }  
     }).start(); 
    }      
	
	public static void showMessage(final Context act, final int msg, final int len) {
		new Thread(new Runnable(){
             @Override
             public void run() {
                     handler.post(new Runnable() {    
                             @Override    
                             public void run() {    
                                 synchronized(synObj){  
                                     if (toast != null){  
                                         toast.setText(msg);    	   
                                         toast.setDuration(len);  
                                     }else{  
                                         toast = Toast.makeText(act,msg, len);                                     
                                     }  
                                     toast.show();    
                                 }  
                             }  
                     });  
             }  
     }).start(); 
    }      
	
        
}
