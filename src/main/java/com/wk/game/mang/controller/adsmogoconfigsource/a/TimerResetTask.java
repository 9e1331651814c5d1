/*
 * One-shot task that clears MangUtil.firstSplash and cancels its RomSource's timer, which ends
 * that timer's thread after this run.
 */
package com.wk.game.mang.controller.adsmogoconfigsource.a;

import com.wk.game.mang.util.MangUtil;

import java.util.TimerTask;

final class TimerResetTask extends TimerTask {
	private RomSource owner = null;

	TimerResetTask(RomSource owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {

		MangUtil.firstSplash = false;

		owner.timer.cancel();
	}
}
