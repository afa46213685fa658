/*
 * Test helpers for the backend that mvn test starts, and for the main looper. await drives the
 * Robolectric main looper while real background threads finish. smsCode reads verification codes
 * from the backend's log. freshMobile, login and newAccount create and sign in accounts the same
 * way the app's own screens do.
 */
package com.alvatia.jianzhiaw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the backend stand-in that mvn test starts (its log is target/backend.log), and the main
 * looper that the app's tasks post their results to.
 */
public final class Backend {

	/** The seeded job seeker (stubs/server/seed.json). */
	public static final String MOBILE = "13800000000";

	/**
	 * The seeded user's password, also used as the default for accounts that newAccount creates.
	 */
	public static final String PASSWORD = "123456";

	/**
	 * A counter added into freshMobile so that two calls in the same millisecond still give
	 * different numbers.
	 */
	private static int accounts;

	private Backend() {
	}

	/** Runs the main looper until the condition holds; background work runs on real threads. */
	public static void await(BooleanSupplier condition) {
		// The 15-second limit is real wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper is idled before every check, so results that background tasks post to the
			// main thread run before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The code of the newest "SMS to <mobile>: <code>" line in the stand-in's log. */
	public static String smsCode(String mobile) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("target/backend.log"), StandardCharsets.UTF_8);
		String prefix = "SMS to " + mobile + ": ";
		// Scanning from the end makes the newest code win when several were sent to the same
		// number.
		for (int i = lines.size() - 1; i >= 0; i--) {
			if (lines.get(i).startsWith(prefix)) {
				// trim drops any trailing spaces or carriage returns in the log line.
				return lines.get(i).substring(prefix.length()).trim();
			}
		}
		throw new AssertionError("no SMS to " + mobile);
	}

	/** A mobile number no account has yet. */
	public static String freshMobile() {
		// For example, millis 1000 with accounts 3 gives 10003, which is padded to "000010003" and
		// becomes "15000010003", an 11-digit number.
		return "15" + String.format("%09d", (System.currentTimeMillis() * 10 + accounts++) % 1000000000L);
	}

	/** Logs in as LoginTask does: the current user, the saved token and the session-token header. */
	public static User login(String mobile, String password) throws Exception {
		JSONResult result = ServerApi.userLogin(mobile, password, Constants.clientType);
		if (!result.isSuccess()) {
			throw new AssertionError(result.getMsg());
		}
		// The user comes from the record's "pluralist" object, as the login screen reads it.
		User user = new User(result.getRecord().optJSONObject("pluralist"));
		App.setUser(user);
		App.saveToken(user.getWitkey().getSessionToken());
		// Without this header, later ServerApi calls such as findOwnPluralist would not be tied to
		// the logged-in account.
		App.getHttpClient().getDefaultHeaders().put("session-token", App.getToken());
		return user;
	}

	/** Registers a new account through the stand-in's captcha and logs it in; returns its mobile. */
	public static String newAccount() throws Exception {
		String mobile = freshMobile();
		// The code must be sent before smsCode runs, because smsCode reads it from the backend log
		// and throws if it is not there.
		ServerApi.sendRegisterCode(mobile);
		JSONResult result = ServerApi.register(mobile, PASSWORD, smsCode(mobile), Constants.clientType);
		if (!result.isSuccess()) {
			throw new AssertionError(result.getMsg());
		}
		login(mobile, PASSWORD);
		return mobile;
	}
}
