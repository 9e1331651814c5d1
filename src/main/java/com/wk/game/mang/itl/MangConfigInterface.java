package com.wk.game.mang.itl;

import android.app.Activity;

import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.util.TaskScheduler;

import java.lang.ref.WeakReference;

/** What the config sources and adapters read from the SDK's core. */
public interface MangConfigInterface {
	WeakReference<Activity> getActivityReference();

	TaskScheduler getScheduler();

	MangConfigCenter getMangConfigCenter();

	/** Whether a download asks the user first. */
	boolean getDownloadIsShowDialog();
}
