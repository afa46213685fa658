package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvatia.jianzhiaw.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The launcher: guide on a first run, home through the backend with a saved session token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ShadowActivity start() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(welcome);
	}

	@Test
	public void firstRunShowsTheGuide() {
		Intent next = start().getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void savedTokenLogsInAndOpensHome() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
		welcome.getSharedPreferences("firstLoad", 0).edit().putBoolean("firstLoad", true).commit();
		final ShadowActivity shadow = start();
		Backend.await(() -> shadow.peekNextStartedActivity() != null);
		Intent home = shadow.getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(HomeActivity.class, home).setup().get().isFinishing());
	}
}
