package com.hy.agent;

import com.dalvezo.api.vo.CNGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, with Robolectric as its host: launches AgentActivity and logs in as the game does. */
@RunWith(RobolectricTestRunner.class)
public class AgentLauncher {
	@Test
	public void start() {
		AgentActivity game = Robolectric.buildActivity(AgentActivity.class).create().start().resume().get();
		game.exeLogin();
		System.out.println("AgentActivity started; local user " + game.cnuser.userId + " " + game.cnuser.userName
				+ " key " + CNGlobal.sUserKey);
	}
}
