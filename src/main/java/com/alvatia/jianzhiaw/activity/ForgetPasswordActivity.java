/*
 * Resets a forgotten password: the user enters a phone number, requests a captcha, then types a
 * new password twice, and the checked values go to ForgetPasswordCodeTask or
 * ForgetPasswordResetTask. One ForgetPasswordClickHandler serves the back icon, the captcha button
 * and the reset button, branching on the clicked view id. CaptchaCountDownTimer drives the captcha
 * button's label and enabled state, and onDestroy cancels it. initTitleBar creates the shared
 * handler, so it must run before initViews, which attaches that same handler to the form buttons.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.jianzhiaw.R;

public class ForgetPasswordActivity extends BaseActivity{
	private EditText phoneEdit;
	private EditText captchaEdit;
	private EditText enterPasswordEdit;
	private EditText confirmPasswordEdit;
	
	private Button captchaButton;
	
	/**
	 * Created in initTitleBar and shared by all three clickable views; it is null until that
	 * method runs.
	 */
	private ForgetPasswordClickHandler clickHandler;
	
	CaptchaCountDownTimer captchaTimer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title has to be requested before setContentView, and setFeatureInt can only
		// apply the title layout after the content is set, so these three calls must keep this
		// order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_forget_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		clickHandler = new ForgetPasswordClickHandler();
        ImageView backIv = (ImageView) findViewById(R.id.common_lyt_back_iv);
        TextView titleTv = (TextView) findViewById(R.id.common_lyt_title_tv);
        
        titleTv.setText("忘记密码");
        backIv.setOnClickListener(clickHandler);
	}
	
	private void initViews() {
		// 60000 ms with a 1000 ms interval gives about a one-minute countdown, with one onTick per
		// second.
		captchaTimer = new CaptchaCountDownTimer(60000, 1000);
		
		phoneEdit = (EditText) findViewById(R.id.forget_aty_phone_edt);
		captchaEdit = (EditText) findViewById(R.id.forget_aty_captcha_edt);
		enterPasswordEdit = (EditText) findViewById(R.id.forget_aty_enter_password_edt);
		confirmPasswordEdit = (EditText) findViewById(R.id.forget_aty_confirm_password_edt);
		captchaButton = (Button) findViewById(R.id.forget_aty_captcha_btn);
		captchaButton.setOnClickListener(clickHandler);
		findViewById(R.id.forget_aty_reset_btn).setOnClickListener(clickHandler);
	}
	
	private class ForgetPasswordClickHandler implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Read on every click, back icon included, so each branch checks the field's current
			// text.
			String phone = phoneEdit.getText().toString();
			
			switch (v.getId()) {

			case R.id.common_lyt_back_iv:
				onBackPressed();
				break;
				
			case R.id.forget_aty_captcha_btn:
				// TextUtils.isEmpty counts only null or zero length as empty, so a phone made of
				// spaces is passed on.
				if(TextUtils.isEmpty(phone)) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				requestCaptcha(phone);
				break;
				
			case R.id.forget_aty_reset_btn:
				// Checks run in field order and return at the first failure, so each click shows
				// at most one toast.
				if(TextUtils.isEmpty(phone)) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				String captcha = captchaEdit.getText().toString();
				if(TextUtils.isEmpty(captcha)) {
					Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				String newPassword = enterPasswordEdit.getText().toString();
				if(TextUtils.isEmpty(newPassword)) {
					Toast.makeText(ForgetPasswordActivity.this, "输入密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				String confirmPassword = confirmPasswordEdit.getText().toString();
				if(TextUtils.isEmpty(confirmPassword)) {
					Toast.makeText(ForgetPasswordActivity.this, "确认密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				// Once the two passwords match they are interchangeable, so passing
				// confirmPassword below sends the new password.
				if(!newPassword.equals(confirmPassword)) {
					Toast.makeText(ForgetPasswordActivity.this, "两次输入的密码不同", Toast.LENGTH_LONG).show();
					return;
				}
				resetPassword(phone, confirmPassword, captcha);
				break;
				
			default :
				break;
				
			}
		}
	}
	
	private void requestCaptcha(String phone) {
		new ForgetPasswordCodeTask(this, ForgetPasswordActivity.this, R.string.loading).execute(phone);
	}
	
	private void resetPassword(String phone, String password, String captcha) {
		// The values are passed by position in the order phone, password, captcha.
		new ForgetPasswordResetTask(this, ForgetPasswordActivity.this, R.string.loading).execute(phone, password, captcha);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// A countdown still running must not outlive the screen.
		captchaTimer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Inner, non-static class, so its callbacks can reach the enclosing activity's captchaButton.
	 */
	class CaptchaCountDownTimer extends CountDownTimer {
		 
		public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			captchaButton.setText("获取验证码");
			captchaButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			captchaButton.setEnabled(false);
			// Integer division truncates: with 45999 ms left the label shows 45 and the seconds
			// suffix. The button stays disabled until onFinish re-enables it.
			captchaButton.setText(millisUntilFinished / 1000 + "秒");
		}
	 
	}
}
