package com.wk.game.mang.util;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs the SDK's background work, one task at a time. */
public class TaskScheduler {
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/** True when the task was accepted. */
	public boolean schedule(Runnable task, long delay, TimeUnit unit) {
		try {
			executor.schedule(task, delay, unit);
			return true;
		} catch (RejectedExecutionException e) {
			return false;
		}
	}
}
