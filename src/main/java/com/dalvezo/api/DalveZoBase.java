/*
 * Sets a GLSurfaceView as the activity's whole content and keeps the local player and the charge
 * being asked for. initLocalUser() makes a guest user in the "cnuser" preferences on the first
 * run, then loads it into cnuser and CNGlobal on every call. The exe*, loading and update hooks do
 * nothing here, so subclasses supply them.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.dalvezo.api.vo.CNGlobal;
import com.dalvezo.api.vo.CNUser;

import java.util.Random;
import java.util.UUID;

/**
 * The game's activity: holds its view, the local user and the charge the game asks for; the
 * exe* hooks are what the game calls and the subclasses override.
 */
public class DalveZoBase extends Activity {
	public GLSurfaceView mGLSurfaceView;
	public int doWhat;
	public CNUser cnuser = new CNUser();
	/**
	 * Amount in fen, a hundredth of a yuan; getTVGoodsName() turns it into whole yuan for display.
	 */
	public int charge_price;// 分
	public int charge_targetType;
	public String charge_goodsid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new GLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	public void showLoading(String tips) {
	}

	public void hideLoading() {
	}

	public void goUpdate(String url) {
	}

	public void exeLogin() {
	}

	public void exeCharge() {
	}

	public void exePay() {
	}

	// 本机用户：首次运行时生成并保存
	public void initLocalUser() {
		SharedPreferences sp = getSharedPreferences("cnuser", MODE_PRIVATE);
		// The user is made only when no id is stored, so later runs keep the same id, name and
		// key.
		if (!sp.contains("userId")) {
			// nextInt(900000000) gives 0 to 899999999, so ids run from 100000 to 900099999; a draw
			// of 0 gives 100000 and the name "游客100000".
			int id = 100000 + new Random().nextInt(900000000);
			// commit() writes at once, so the reads just below see the new values.
			sp.edit().putInt("userId", id).putString("userName", "游客" + id)
					.putString("userKey", UUID.randomUUID().toString()).commit();
		}
		cnuser.userId = sp.getInt("userId", 0);
		cnuser.userName = sp.getString("userName", "");
		cnuser.userKey = sp.getString("userKey", "");
		// CNGlobal gets copies so code without this activity can read the name and key.
		CNGlobal.sUserName = cnuser.userName;
		CNGlobal.sUserKey = cnuser.userKey;
	}

	public int GetUserID() {
		// Reloads from preferences on each call, so the id is right even if nothing called
		// initLocalUser() before.
		initLocalUser();
		return cnuser.userId;
	}

	public int getChargePriceYuan(int fen) {
		// Integer division drops the remainder: 650 fen gives 6, and 99 gives 0.
		return fen / 100;
	}

	public String getTVGoodsName() {
		// With charge_price 3000 this gives "30元宝石".
		return getChargePriceYuan(charge_price) + "元宝石";
	}

	public void updatePayedStone() {
		// Only sets the shared action flag; cnuser and the charge fields stay as they are.
		CNGlobal.tmpAction = CNMsg.BACK_PAYSUCCESS;
	}
}
