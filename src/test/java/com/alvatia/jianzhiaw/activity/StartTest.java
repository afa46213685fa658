/*
 * Robolectric tests of the launch flow. WelcomeActivity opens the guide on a first run. Once the
 * "firstLoad" preference is set, it opens login or home depending on whether the saved token is
 * accepted. The tests also check that GuideActivity's last page either starts login and marks the
 * guide seen, or, when opened as an introduction, only finishes. start() builds the welcome screen
 * and advances the main looper. Cases that reach the backend then wait with Backend.await because
 * its answer arrives later. seenGuide must run before start() in every case that expects login or
 * home.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The launcher: guide on a first run, then login or home by the saved session token; the guide itself. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ShadowActivity start() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advances the main looper's clock by two seconds, so anything the welcome screen posted
		// with a delay up to that has run before its started activities are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(welcome);
	}

	@Test
	public void firstRunShowsTheGuide() {
		// Robolectric starts each test with empty shared preferences, so no "firstLoad" flag
		// exists and the guide is chosen.
		Intent next = start().getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void savedTokenLogsInAndOpensHome() throws Exception {
		// The test relies on this login leaving a token that WelcomeActivity finds and the backend
		// accepts.
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		seenGuide();
		final ShadowActivity shadow = start();
		// The token check is a network round trip, so this waits with peek, which leaves the
		// intent queued, until an activity has been started, and only then takes it with get.
		Backend.await(() -> shadow.peekNextStartedActivity() != null);
		Intent home = shadow.getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Building HomeActivity from the captured intent and finding it not finishing shows that
		// home accepts the session the token created.
		assertFalse(Robolectric.buildActivity(HomeActivity.class, home).setup().get().isFinishing());
	}

	@Test
	public void withoutATokenTheBackendTakesLoginOpens() {
		seenGuide();
		// With the guide seen and no token saved, login opens straight away without asking the
		// backend.
		assertEquals(LoginActivity.class.getName(), start().getNextStartedActivity().getComponent().getClassName());

		// The backend has no session under this token, so its tokenLogin fails and the welcome
		// screen falls back to login.
		App.saveToken("refused-token");
		final ShadowActivity shadow = start();
		Backend.await(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideLastPageOpensLoginOnceOrOnlyClosesAsIntroduction() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		lastPage(guide).performClick();
		// Tapping the last page on a normal run stores firstLoad as true, so later launches skip
		// the guide.
		assertTrue(guide.getSharedPreferences("firstLoad", 0).getBoolean("firstLoad", false));
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// Preferences are cleared first so the final assertion shows that introduction mode leaves
		// firstLoad unset rather than rewriting it.
		Intent intro = new Intent(guide, GuideActivity.class).putExtra("isIntroduce", true);
		guide.getSharedPreferences("firstLoad", 0).edit().clear().commit();
		GuideActivity introduction = Robolectric.buildActivity(GuideActivity.class, intro).setup().get();
		lastPage(introduction).performClick();
		assertTrue(introduction.isFinishing());
		// In introduction mode the last page only closes the guide and starts nothing.
		assertEquals(null, shadowOf(introduction).getNextStartedActivity());
		assertFalse(guide.getSharedPreferences("firstLoad", 0).getBoolean("firstLoad", false));
	}

	/**
	 * Jumps without animation to the fourth of exactly four pages and idles so the pager attaches
	 * it, then returns the first attached child with a click listener. ViewPager also keeps
	 * neighbouring pages attached, so this depends on only the last page being tappable.
	 */
	private static View lastPage(GuideActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_aty_content_vp);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no tappable last page");
	}

	private static void seenGuide() {
		// The activity is built without setup, so onCreate never runs. It serves only to reach the
		// app's "firstLoad" preferences, and commit writes them before the next start() reads
		// them.
		Robolectric.buildActivity(WelcomeActivity.class).get().getSharedPreferences("firstLoad", 0).edit()
				.putBoolean("firstLoad", true).commit();
	}
}
