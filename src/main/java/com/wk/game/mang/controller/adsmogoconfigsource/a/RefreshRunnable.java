/*
 * Calls the next source of a RomSource, so the sources after it still refresh once a ROM config is
 * in use.
 */
package com.wk.game.mang.controller.adsmogoconfigsource.a;

import com.wk.game.mang.util.AdLog;

final class RefreshRunnable implements Runnable {

	private RomSource owner = null;
	
	public RefreshRunnable(RomSource owner, String timestamp,RomSource owner2) {
		// Only the third argument is stored; the first and the timestamp are not kept.
		this.owner = owner2;
	}

	@Override
	public final void run() {
		AdLog.i("AdsMOGO SDK", "Runnable call service");
		if(	owner.nextSource!=null)
		{
			owner.nextSource.refreshConfig();
		}
		
	}
}
