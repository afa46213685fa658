/*
 * Checks the settings screens, feedback and novice help against fresh or fixed backend accounts.
 * It uses AccountTest's type, click and next helpers, comparing the text click returns with each
 * expected message and next with the class started. Where a setting changes state, the test also
 * confirms it directly through ServerApi, for example the notify switch, the session token and the
 * password. Some tests rely on static state shared with the app, such as App's token and
 * Constants.serviceHotline.
 */
package com.alvatia.jianzhiaw.activity;

import static com.alvatia.jianzhiaw.activity.AccountTest.click;
import static com.alvatia.jianzhiaw.activity.AccountTest.next;
import static com.alvatia.jianzhiaw.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.config.VerificationCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings (job notification, logout, change password, the static pages), feedback and novice help. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static SystemSettingsActivity settings() {
		return Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
	}

	@Test
	public void jobNotificationSwitchIsSavedOnTheBackend() throws Exception {
		Backend.newAccount();
		SystemSettingsActivity settings = settings();
		CheckBox notify = (CheckBox) settings.findViewById(R.id.systemSettings_jobNotify_cb);
		// A new account starts with job notifications on.
		assertTrue(notify.isChecked());
		assertEquals("已关闭职位推送", click(settings, R.id.systemSettings_jobNotify_cb));
		// The switch is updated both in the cached current user and on the server.
		assertEquals(0, (int) App.getCurrentUser().getWitkey().getJobNotifySwitch());
		assertEquals(0, ServerApi.findOwnPluralist().getRecord().optJSONObject("pluralist").optInt("jobNotifySwitch"));
	}

	@Test
	public void logoutEndsTheSessionClosesHomeAndOpensLogin() throws Exception {
		Backend.newAccount();
		String token = App.getToken();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every pending started activity, so the next one read is the one logout starts.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// the city list that home opens without a located city
		}
		SystemSettingsActivity settings = settings();
		settings.findViewById(R.id.systemSettings_logout_bt).performClick();
		assertEquals(LoginActivity.class.getName(), next(settings));
		// Home finishes asynchronously after logout.
		Backend.await(home::isFinishing);
		assertTrue(settings.isFinishing());
		assertEquals(null, App.getToken());
		// The old token must be cleared locally and also rejected by the server.
		assertFalse(ServerApi.tokenLogin(token, Constants.clientType).isSuccess());
	}

	@Test
	public void changePasswordChangesItOnTheBackendAndOpensLogin() throws Exception {
		String mobile = Backend.newAccount();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		fill(change, Backend.PASSWORD, "abcdef", "abcdef", VerificationCode.code);
		// The code view shows the same value the app compares against, so the check passes
		// locally.
		assertEquals(VerificationCode.code,
				((TextView) change.findViewById(R.id.changePwd_code_tv)).getText().toString());
		assertEquals("密码修改成功.", click(change, R.id.changePwd_submit_bt));
		assertEquals(LoginActivity.class.getName(), next(change));
		assertTrue(ServerApi.userLogin(mobile, "abcdef", Constants.clientType).isSuccess());
		// The new password must work and the old one must fail.
		assertFalse(ServerApi.userLogin(mobile, Backend.PASSWORD, Constants.clientType).isSuccess());
	}

	@Test
	public void changePasswordChecksItsFieldsAndTheLocalCode() throws Exception {
		Backend.newAccount();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// The checks run in this order; each step fixes one field so that the next message
		// appears.
		fill(change, "", "", "", "");
		assertEquals("请输入原密码.", click(change, R.id.changePwd_submit_bt));
		fill(change, "12345", "", "", "");
		assertEquals("原密码不少于6位.", click(change, R.id.changePwd_submit_bt));
		fill(change, "123456", "abc", "", "");
		assertEquals("密码至少6位.", click(change, R.id.changePwd_submit_bt));
		fill(change, "123456", "abcdef", "abcdeg", "");
		assertEquals("两次密码不一致.", click(change, R.id.changePwd_submit_bt));
		fill(change, "123456", "abcdef", "abcdef", "");
		assertEquals("请输入验证码.", click(change, R.id.changePwd_submit_bt));
		fill(change, "123456", "abcdef", "abcdef", "x" + VerificationCode.code);
		assertEquals("验证码不正确,请从新输入.", click(change, R.id.changePwd_submit_bt));
		// This passes every local check, so only the server refuses it; the activity stays open.
		fill(change, "wrong-old", "abcdef", "abcdef", VerificationCode.code);
		assertEquals("密码修改失败.", click(change, R.id.changePwd_submit_bt));
		assertFalse(change.isFinishing());
	}

	/**
	 * All four fields are set each time, and "" clears one.
	 */
	private static void fill(ChangePasswordActivity change, String old, String neu, String again, String code) {
		type(change, R.id.changePwd_old_et, old);
		type(change, R.id.changePwd_new_et, neu);
		type(change, R.id.changePwd_reNew_et, again);
		type(change, R.id.changePwd_code_et, code);
	}

	@Test
	public void settingsOpenAboutUsWithTheAgreementDownloadAndTheIntroduction() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		SystemSettingsActivity settings = settings();

		settings.findViewById(R.id.systemSettings_aboutUs_tv).performClick();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		about.findViewById(R.id.aboutUs_userAgreement_tv).performClick();
		Intent agreement = shadowOf(about).getNextStartedActivity();
		assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());

		// The settings screen stays usable after starting About Us, so its other entries are
		// checked from the same instance.
		settings.findViewById(R.id.systemSettings_download_tv).performClick();
		DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("下载雇主端", ((TextView) download.findViewById(R.id.common_lyt_title_tv)).getText().toString());

		settings.findViewById(R.id.systemSettings_introduce_tv).performClick();
		Intent guide = shadowOf(settings).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// isIntroduce true distinguishes this from the first-run guide.
		assertTrue(guide.getBooleanExtra("isIntroduce", false));

		settings.findViewById(R.id.systemSettings_changePwd_tv).performClick();
		assertEquals(ChangePasswordActivity.class.getName(), next(settings));
	}

	@Test
	public void feedbackChecksItsFieldsThenIsStoredAndCloses() throws Exception {
		String mobile = Backend.newAccount();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals(mobile, ((TextView) feedback.findViewById(R.id.feedbace_phone_tv)).getText().toString());
		assertEquals("亲,您还没输入哟.", click(feedback, R.id.common_lyt_operate_tv));
		type(feedback, R.id.feedback_suggest_et, "希望多一些周末的兼职");
		// Clearing the prefilled phone makes the contact check fail.
		type(feedback, R.id.feedbace_phone_tv, "");
		assertEquals("请留下您的联系方式.", click(feedback, R.id.common_lyt_operate_tv));
		// Eleven digits alone are not enough; this number's prefix is refused.
		type(feedback, R.id.feedbace_phone_tv, "12345678901");
		assertEquals("您输入的联系方式不正确,请重新输入.", click(feedback, R.id.common_lyt_operate_tv));
		type(feedback, R.id.feedbace_phone_tv, "17712345678"); // any 13-19 mobile
		assertEquals("提交成功", click(feedback, R.id.common_lyt_operate_tv));
		Backend.await(feedback::isFinishing);
	}

	@Test
	public void noviceHelpShowsTheHotlineHomeLoaded() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		// Static state: it is cleared first so that the wait passes only once home has loaded the
		// hotline again.
		Constants.serviceHotline = "";
		Robolectric.buildActivity(HomeActivity.class).setup();
		Backend.await(() -> !Constants.serviceHotline.isEmpty());
		NoviceHelpActivity help = Robolectric.buildActivity(NoviceHelpActivity.class).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.noviceHelp_phone)).getText().toString().contains("400-800-1234"));
	}
}
