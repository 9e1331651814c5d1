/*
 * Builds the pay-page URL from the goodsname, goodsid and userid extras of the starting intent and
 * shows it in a WVAlipayCode dialog. The page calls doJavaPay with a price, and AlipayPayment.pay
 * charges it. A returned order id goes back to the caller under "back" with CConstant.RESULT_CODE,
 * and the screen closes. A null id leaves the dialog open for another try. close() is also the
 * dialog's "返回游戏" button.
 */
package com.hy.agent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dalvezo.api.CNMsg;
import com.dalvezo.api.WVAlipayCode;
import com.dalvezo.callback.WebPayCallback;

import standin.AlipayPayment;

/**
 * Shows the pay page for the goods the game asked for, pays the page's choice through Alipay and
 * hands the order id of a paid payment back to the game.
 */
public class AlipayCodeActivity extends Activity implements WebPayCallback {
	private WVAlipayCode.Builder builder;
	private WVAlipayCode dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		int userid = in.getIntExtra("userid", 0);
		// Uri.encode keeps characters such as & or spaces in the name or id from breaking the
		// query; userid is a number and goes in as it is.
		String url = CNMsg.K_USER_URL + "alipaycode&goodsname=" + Uri.encode(in.getStringExtra("goodsname"))
				+ "&goodsid=" + Uri.encode(in.getStringExtra("goodsid")) + "&userid=" + userid;
		builder = new WVAlipayCode.Builder(this);
		builder.setUserid(userid);
		builder.setWebPayCallback(this);
		builder.setNegativeButton("返回游戏", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				close();
			}
		});
		dialog = builder.create(url);
		dialog.show();
		// The spinner stays until the page calls hideTipLoading() or the screen closes.
		builder.showLoading();
	}

	public void doJavaPay(int paytype, int price) {
		Intent in = getIntent();
		// The price comes from the page's choice, not from the intent; the goods and user still
		// come from the intent.
		String orderId = AlipayPayment.pay(in.getStringExtra("goodsname"), in.getStringExtra("goodsid"),
				in.getIntExtra("userid", 0), price);
		// Null means no payment went through, so the result is not set.
		if (orderId == null) {
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("back", orderId);
		setResult(CConstant.RESULT_CODE, data);
		close();
	}

	/**
	 * The dialog is dismissed before finishing the activity that owns it.
	 */
	public void close() {
		builder.hideLoading();
		dialog.dismiss();
		finish();
	}

	public void hideTipLoading() {
		builder.hideLoading();
	}
}
