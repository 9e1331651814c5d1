/*
 * Robolectric tests of AgentActivity's login, pay and charge paths. A charge starts
 * AlipayCodeActivity for a result; that activity shows a WVAlipayCode dialog whose "wst" bridge
 * object is the builder itself, and the tests call it directly. The payment answer comes from
 * AlipayPayment, whose static answer each test may set and which is reset afterwards. The pay
 * activity's result is then fed back to the game, whose static CNGlobal.tmpAction shows whether
 * the stones were updated.
 */
package com.hy.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dalvezo.api.CNMsg;
import com.dalvezo.api.WVAlipayCode;
import com.dalvezo.api.vo.CNGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AlipayPayment;

@RunWith(RobolectricTestRunner.class)
public class AgentActivityTest {
	private AgentActivity game;
	private Intent sent;
	private AlipayCodeActivity pay;
	private WVAlipayCode page;

	@Before
	public void launch() {
		// tmpAction is static, so it is reset before each test; a paid charge sets it to
		// BACK_PAYSUCCESS.
		CNGlobal.tmpAction = 0;
		game = Robolectric.buildActivity(AgentActivity.class).setup().get();
	}

	@After
	public void alipayAnswersUnpaidAgain() {
		// The paid answer is static too; restoring false keeps a paid run from leaking into later
		// tests.
		AlipayPayment.answerPaid(false);
	}

	@Test
	public void loginMakesTheLocalUserOnceAndKeepsIt() {
		game.exeLogin();
		assertTrue(game.cnuser.userId > 0);
		assertFalse(game.cnuser.userKey.isEmpty());
		assertEquals(game.cnuser.userName, CNGlobal.sUserName);
		assertEquals(game.cnuser.userKey, CNGlobal.sUserKey);

		// A second activity logs in with the same id and key, so the first login's user was stored
		// and is reused rather than made again.
		AgentActivity next = Robolectric.buildActivity(AgentActivity.class).setup().get();
		next.exeLogin();
		assertEquals(game.cnuser.userId, next.cnuser.userId);
		assertEquals(game.cnuser.userKey, next.cnuser.userKey);
	}

	@Test
	public void payKeepsTheGameWaiting() {
		game.doWhat = 0;
		game.exePay();
		assertEquals(1, game.doWhat);
	}

	/** Charges 6 yuan and opens the pay page; returns the page's JavaScript bridge. */
	private WVAlipayCode.Builder chargeAndOpenThePayPage() {
		// Price 600 becomes the goods name 6元宝石, so the price is in hundredths of the amount
		// shown.
		game.charge_price = 600;
		game.charge_targetType = 2;
		game.charge_goodsid = "g6";
		game.exeCharge();
		// exeCharge starts the pay activity for a result, carrying goods name, goods id and user
		// id as extras.
		sent = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(AlipayCodeActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("6元宝石", sent.getStringExtra("goodsname"));
		assertEquals("g6", sent.getStringExtra("goodsid"));
		assertEquals(game.GetUserID(), sent.getIntExtra("userid", 0));

		pay = Robolectric.buildActivity(AlipayCodeActivity.class, sent).setup().get();
		// Building the pay activity with that intent shows the WVAlipayCode dialog, picked out of
		// all shown dialogs by type.
		page = (WVAlipayCode) ShadowDialog.getShownDialogs().stream()
				.filter(dialog -> dialog instanceof WVAlipayCode).findFirst().get();
		assertTrue(page.isShowing());
		WebView wv = page.findViewById(R.id.alipaycode);
		// The page URL appends the goods name UTF-8 percent-encoded, the goods id and the user id
		// to K_USER_URL.
		assertEquals(CNMsg.K_USER_URL + "alipaycode&goodsname=6%E5%85%83%E5%AE%9D%E7%9F%B3&goodsid=g6&userid="
				+ game.cnuser.userId, shadowOf(wv).getLastLoadedUrl());
		return (WVAlipayCode.Builder) shadowOf(wv).getJavascriptInterface("wst");
	}

	private void backToTheGame() {
		assertTrue(pay.isFinishing());
		ShadowActivity result = shadowOf(pay);
		// Delivers the pay activity's result code and data to the game as onActivityResult would.
		shadowOf(game).receiveResult(sent, result.getResultCode(), result.getResultIntent());
	}

	@Test
	public void unpaidChoiceKeepsThePageAndGoingBackLeavesTheStones() {
		WVAlipayCode.Builder wst = chargeAndOpenThePayPage();
		// With the unpaid answer the page stays up and the activity keeps running, so the player
		// can try again.
		wst.goAlipay(6);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		assertTrue(page.isShowing());
		wst.returnGame();
		// returnGame finishes with RESULT_CANCELED and no data, so tmpAction stays 0.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertNull(shadowOf(pay).getResultIntent());
		backToTheGame();
		assertEquals(0, CNGlobal.tmpAction);
	}

	@Test
	public void paidChargeReturnsTheOrderAndUpdatesTheStones() {
		AlipayPayment.answerPaid(true);
		chargeAndOpenThePayPage().goAlipay(6);
		AlipayPayment.Payment paid = AlipayPayment.last;
		// The payment carries the goods name, goods id, user id and 6, with whatever order id was
		// made, which must not be null.
		assertEquals(new AlipayPayment.Payment("6元宝石", "g6", game.cnuser.userId, 6, paid.orderId()), paid);
		assertNotNull(paid.orderId());
		assertEquals(CConstant.RESULT_CODE, shadowOf(pay).getResultCode());
		// The order id comes back under "back" with CConstant.RESULT_CODE, and the game then sets
		// tmpAction to BACK_PAYSUCCESS.
		assertEquals(paid.orderId(), shadowOf(pay).getResultIntent().getStringExtra("back"));
		backToTheGame();
		assertEquals(CNMsg.BACK_PAYSUCCESS, CNGlobal.tmpAction);
	}
}
