package standin;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN, not the real thing: the Alipay payment service, a billing service that is not rebuilt
 * here. It answers every payment unpaid. Only a test's own call to answerPaid(true) makes it answer
 * paid, with an order id made for that payment.
 */
public final class AlipayPayment {
	public record Payment(String goodsName, String goodsId, int userId, int price, String orderId) {
	}

	private static final AtomicInteger orders = new AtomicInteger();
	private static volatile boolean paid;
	/** The last payment asked for; its orderId is null when it was not paid. */
	public static volatile Payment last;

	private AlipayPayment() {
	}

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** Pays price yuan for the goods; returns the order id, or null when the payment was not made. */
	public static String pay(String goodsName, String goodsId, int userId, int price) {
		String orderId = paid ? goodsId + "-" + userId + "-" + System.currentTimeMillis() + "-" + orders.incrementAndGet()
				: null;
		last = new Payment(goodsName, goodsId, userId, price, orderId);
		return orderId;
	}
}
