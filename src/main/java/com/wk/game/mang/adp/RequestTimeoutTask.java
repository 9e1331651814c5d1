/*
 * Timer task that calls the adapter's requestTimeOut when a scheduled request deadline elapses.
 */
package com.wk.game.mang.adp;

import java.util.TimerTask;

final class RequestTimeoutTask extends TimerTask {
    private MangAdapter adapter;

    RequestTimeoutTask(MangAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.requestTimeOut();
    }
}
