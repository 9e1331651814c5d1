/*
 * Timer task that calls the adapter's onStaleDatedTimeOut when its scheduled delay elapses.
 */
package com.wk.game.mang.adp;

import java.util.TimerTask;

final class StaleTimeoutTask extends TimerTask {
    private MangAdapter adapter;

    StaleTimeoutTask(MangAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.onStaleDatedTimeOut();
    }
}
