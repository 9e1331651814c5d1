/*
 * Activity that runs login and charging on top of DalveZoBase. A charge reads the pending charge
 * fields, then opens AlipayCodeActivity for a result, passing the goods name, goods ID and user
 * ID. When that activity returns CConstant.RESULT_CODE, updatePayedStone is called before the base
 * handler runs.
 */
package com.hy.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvezo.api.DalveZoBase;

public class AgentActivity extends DalveZoBase{
	
	public String aapkname="";
	
	private int ali_price = 0;
	private int ali_paytype = 0;
	/**
	 * Set in onCreate, and exeCharge builds its Intent from it, so onCreate must run first.
	 */
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		doWhat = 1;
		
		context = this;
	}
	
	@Override
	public void exeLogin(){
		initLocalUser();
	}
	
	@Override
	public void exeCharge() {
		doWhat = 1;

		cnuser.userId = GetUserID();// 用户id
		// getChargePriceYuan converts charge_price to yuan.
		ali_price = getChargePriceYuan(charge_price);// 订单价格，元
		ali_paytype = charge_targetType;
		
		Intent intent = new Intent(context,AlipayCodeActivity.class);
		intent.putExtra("goodsname", getTVGoodsName());//支付宝本地支付弹出商品名
		intent.putExtra("goodsid", charge_goodsid);//支付宝本地支付弹出商品ID
		intent.putExtra("userid", cnuser.userId);
		// Request code 1; onActivityResult checks only the result code.
		startActivityForResult(intent,1);
	}
	
	@Override
	public void exePay() {// 购买商品
		doWhat = 1;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("E","返回游戏返回游戏返回游戏返回游戏--"+resultCode); 
		// Only RESULT_CODE counts as paid; other codes go straight to the base handler.
		if (resultCode == CConstant.RESULT_CODE) {
			updatePayedStone();
			
			String orderId = data.getExtras().getString("back");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
