/*
 * Robolectric tests for the account screens: login, registration, improving the profile, and
 * password reset. Each test types into real views, clicks, and waits on the main looper through
 * Backend.await until a toast, an activity start or finishing shows up. Results are checked both
 * on screen and through ServerApi calls, so a passing test means the server state really changed.
 * Tests that need an existing user create one with Backend.newAccount, which also logs it in and
 * sets the session header.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

/** Login, register, improve information and forgot password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * setText fills the field directly; no key events or IME are involved.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view and, when a toast is expected, returns the newest one once it shows. */
	static String click(Activity activity, int id) {
		// Clearing the toasts first makes sure a toast from an earlier click cannot be returned.
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		// The wait also ends when an activity starts or the screen finishes; then no toast may
		// exist and null is returned.
		Backend.await(() -> ShadowToast.getTextOfLatestToast() != null
				|| shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());
		// Only the latest toast is returned, so two toasts from one click would hide the first.
		return ShadowToast.getTextOfLatestToast();
	}

	static String next(Activity activity) {
		// Waits for the screen's next activity start, then takes it out of the queue so later
		// checks see only newer starts.
		Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loginShowsTheServersMessageOrSavesTheTokenAndOpensHome() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_aty_user_name_edt, Backend.MOBILE);
		type(login, R.id.login_aty_password_edt, "wrong-password");
		// A wrong password shows the server's message and leaves the login screen open.
		assertEquals("用户名或密码错误", click(login, R.id.login_aty_login_btn));
		assertFalse(login.isFinishing());

		type(login, R.id.login_aty_password_edt, Backend.PASSWORD);
		// The click is made directly because success opens the home screen and shows no toast.
		login.findViewById(R.id.login_aty_login_btn).performClick();
		assertEquals(HomeActivity.class.getName(), next(login));
		// the password went over TLS
		assertTrue(Files.readAllLines(Paths.get("target/backend.log")).contains("https POST /api/userLogin"));
		String token = App.getToken();
		assertFalse(token.isEmpty());
		// Login must put the saved token into the client's default headers, or later calls would
		// not be authenticated.
		assertEquals(token, App.getHttpClient().getDefaultHeaders().get("session-token"));
		// The server identifies the account by its session header, so getting the seeded number
		// back proves that the header works.
		assertEquals(Backend.MOBILE, ServerApi.findOwnPluralist().getRecord().optJSONObject("pluralist")
				.optString("telephone"));
	}

	@Test
	public void registerAsksForACodeCountsDownAndOpensImproveInformation() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String mobile = Backend.freshMobile();
		type(register, R.id.register_aty_phone_edt, mobile);
		Button codeButton = (Button) register.findViewById(R.id.register_aty_captcha_btn);
		codeButton.performClick();
		// The button is disabled once the countdown starts.
		Backend.await(() -> !codeButton.isEnabled());
		// Either 60 or 59 is accepted, because one tick may already have passed before the text is
		// read.
		assertTrue(codeButton.getText().toString().matches("(60|59)秒"));

		type(register, R.id.register_aty_captcha_edt, Backend.smsCode(mobile));
		type(register, R.id.register_aty_enter_password_edt, "654321");
		type(register, R.id.register_aty_confirm_password_edt, "654321");
		((CheckBox) register.findViewById(R.id.register_aty_protocol_cb)).setChecked(true);
		register.findViewById(R.id.register_aty_next_btn).performClick();
		Backend.await(() -> shadowOf(register).peekNextStartedActivity() != null);
		Intent improve = shadowOf(register).getNextStartedActivity();
		assertEquals(ImproveInformationActivity.class.getName(), improve.getComponent().getClassName());
		// The registered number is passed on to the profile screen in the "phone" extra.
		assertEquals(mobile, improve.getStringExtra("phone"));
		assertEquals(App.getToken(), App.getHttpClient().getDefaultHeaders().get("session-token"));
		assertEquals(mobile, ServerApi.findOwnPluralist().getRecord().optJSONObject("pluralist").optString("account"));
		// The account was created with the password that was typed in, not the default one.
		assertTrue(ServerApi.userLogin(mobile, "654321", Constants.clientType).isSuccess());
	}

	@Test
	public void registerFormChecksEachFieldAndLinksTheAgreement() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// An empty phone number is checked first by both buttons.
		assertEquals("手机号不能为空", click(register, R.id.register_aty_captcha_btn));
		assertEquals("手机号不能为空", click(register, R.id.register_aty_next_btn));
		type(register, R.id.register_aty_phone_edt, "123");
		assertEquals("请输入正确的手机号", click(register, R.id.register_aty_captcha_btn));
		// With "123" the next button does not complain about the phone format and moves on to the
		// code, so only the code button checks the format.
		assertEquals("验证码不能为空", click(register, R.id.register_aty_next_btn));
		type(register, R.id.register_aty_captcha_edt, "1234");
		assertEquals("输入密码不能为空", click(register, R.id.register_aty_next_btn));
		type(register, R.id.register_aty_enter_password_edt, "12345");
		// Five characters are one short of the six-character minimum.
		assertEquals("密码至少6位", click(register, R.id.register_aty_next_btn));
		type(register, R.id.register_aty_enter_password_edt, "123456");
		assertEquals("确认密码不能为空", click(register, R.id.register_aty_next_btn));
		type(register, R.id.register_aty_confirm_password_edt, "123457");
		assertEquals("两次输入的密码不同", click(register, R.id.register_aty_next_btn));
		type(register, R.id.register_aty_confirm_password_edt, "123456");
		// Once every field is valid, the agreement checkbox is checked next.
		assertEquals("必须同意示例平台协议", click(register, R.id.register_aty_next_btn));
		((CheckBox) register.findViewById(R.id.register_aty_protocol_cb)).setChecked(true);
		// With every field filled and the agreement checked, the only remaining complaint is the
		// code that was typed in.
		assertEquals("验证码错误", click(register, R.id.register_aty_next_btn));

		register.findViewById(R.id.register_aty_protocol_tv).performClick();
		// Tapping the agreement text opens UserAgreementActivity.
		Intent agreement = shadowOf(register).getNextStartedActivity();
		assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
		UserAgreementActivity shown = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get();
		// The shared back button in the title bar finishes the agreement screen.
		shown.findViewById(R.id.common_lyt_back_iv).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void improveInformationSavesTheProfileAndOpensHome() throws Exception {
		// newAccount logs in, so findOwnPluralist below reads this new account.
		String mobile = Backend.newAccount();
		ImproveInformationActivity improve = Robolectric.buildActivity(ImproveInformationActivity.class,
				new Intent().putExtra("phone", mobile)).setup().get();
		// The phone field shows the number taken from the "phone" extra.
		assertEquals(mobile, ((TextView) improve.findViewById(R.id.improve_aty_phone_edt)).getText().toString());
		type(improve, R.id.improve_aty_name_edt, "张小明");
		// Choosing the women button is saved on the server as sex 0, as checked below.
		improve.findViewById(R.id.improve_aty_women_rb).performClick();
		// DatePicker months start at 0, so 2 is March, and the label shows "1995-3-5".
		pickBirthday(improve, 1995, 2, 5);
		assertEquals("1995-3-5", ((TextView) improve.findViewById(R.id.improve_aty_birthday_tv)).getText().toString());
		type(improve, R.id.improve_aty_height_edt, "165");
		improve.findViewById(R.id.improve_aty_complete_btn).performClick();
		assertEquals(HomeActivity.class.getName(), next(improve));
		assertTrue(improve.isFinishing());

		JSONObject me = ServerApi.findOwnPluralist().getRecord().optJSONObject("pluralist");
		assertEquals("张小明", me.optString("cname"));
		assertEquals(0, me.optInt("sex"));
		assertEquals(165, me.optInt("height"));
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(me.optLong("birthday"));
		assertEquals(1995, birthday.get(Calendar.YEAR));
		// The month is not checked, only the year and the day.
		assertEquals(5, birthday.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void improveInformationChecksNameHeightAndBirthday() {
		// No extra is given here; only the local checks are run.
		ImproveInformationActivity improve = Robolectric.buildActivity(ImproveInformationActivity.class).setup().get();
		assertEquals("姓名不能为空", click(improve, R.id.improve_aty_complete_btn));
		type(improve, R.id.improve_aty_name_edt, "Li Lei");
		// A two-word Latin name with a space is rejected with the 2–6 character message.
		assertEquals("姓名请输入2至6位中文或英文", click(improve, R.id.improve_aty_complete_btn));
		type(improve, R.id.improve_aty_name_edt, "李雷");
		assertEquals("身高不能为空", click(improve, R.id.improve_aty_complete_btn));
		type(improve, R.id.improve_aty_height_edt, "251");
		assertEquals("身高不能大于250CM", click(improve, R.id.improve_aty_complete_btn));
		type(improve, R.id.improve_aty_height_edt, "99999999999");
		// A number too large for an int still gets the 250 cm message instead of a crash.
		assertEquals("身高不能大于250CM", click(improve, R.id.improve_aty_complete_btn));

		// Toasts are reset here because pickBirthday does not wait for a toast the way click does.
		ShadowToast.reset();
		// January 1st of next year is in the future, so the screen should refuse it.
		pickBirthday(improve, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		assertEquals("所选时间不能大于当前时间！", ShadowToast.getTextOfLatestToast());
		// The rejected date must not be left in the screen's calendar.
		assertTrue(improve.calendar.getTimeInMillis() <= System.currentTimeMillis());
	}

	private static void pickBirthday(ImproveInformationActivity improve, int year, int month, int day) {
		improve.findViewById(R.id.improve_aty_birthday_tv).performClick();
		// The birthday field opens a DatePickerDialog, which is read back as the newest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date-set callback that the positive button posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void forgotPasswordResetsItWithTheSmsCode() throws Exception {
		String mobile = Backend.newAccount();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.forget_aty_phone_edt, mobile);
		Button codeButton = (Button) forget.findViewById(R.id.forget_aty_captcha_btn);
		codeButton.performClick();
		Backend.await(() -> !codeButton.isEnabled());

		type(forget, R.id.forget_aty_captcha_edt, Backend.smsCode(mobile));
		type(forget, R.id.forget_aty_enter_password_edt, "new-secret");
		type(forget, R.id.forget_aty_confirm_password_edt, "new-secret!");
		// The reset is refused locally when the two passwords differ.
		assertEquals("两次输入的密码不同", click(forget, R.id.forget_aty_reset_btn));
		type(forget, R.id.forget_aty_confirm_password_edt, "new-secret");
		forget.findViewById(R.id.forget_aty_reset_btn).performClick();
		// On success the reset screen finishes itself.
		Backend.await(forget::isFinishing);

		// After the reset the old default password must no longer work.
		assertFalse(ServerApi.userLogin(mobile, Backend.PASSWORD, Constants.clientType).isSuccess());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_aty_user_name_edt, mobile);
		type(login, R.id.login_aty_password_edt, "new-secret");
		login.findViewById(R.id.login_aty_login_btn).performClick();
		assertEquals(HomeActivity.class.getName(), next(login));
	}
}
