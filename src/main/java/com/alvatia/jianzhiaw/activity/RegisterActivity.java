/*
 * Collects a phone number, an SMS captcha, a password entered twice, an invite code and agreement
 * consent, then starts the registration task once all checks pass. One ClickListener class serves
 * the captcha button, the agreement link, the submit button and the title bar's login link, and it
 * reads the phone on every click. CaptchaCountDownTimer drives the captcha button's label,
 * disabling the button while it counts and restoring it when done, and onDestroy cancels the
 * timer. Leaving by the back key or the login link opens LoginActivity first.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.jianzhiaw.R;

public class RegisterActivity extends BaseActivity {

    private Button captchaButton;
    /**
     * Built in initViews for 60 seconds with one-second ticks, and left package-visible.
     */
    CaptchaCountDownTimer countDownTimer;

    private EditText phoneEdit;
    private EditText captchaEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText inviteCodeEdit;

    private CheckBox protocolCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.activity_register);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
        this.initTitleBar();
        this.initViews();
    }

    private void initTitleBar() {
        TextView areaView = (TextView) this.findViewById(R.id.common_lyt_area_tv);
        areaView.setText("登录");
        // Clears all four compound drawables so the area label shows only the text "登录".
        areaView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        areaView.setVisibility(View.VISIBLE);
        areaView.setOnClickListener(new ClickListener());
        TextView titleView = (TextView) this.findViewById(R.id.common_lyt_title_tv);
        titleView.setText("注册");
        // With the back icon hidden, leaving goes through onBackPressed, reached by the login
        // label or the system back key.
        this.findViewById(R.id.common_lyt_back_iv).setVisibility(View.GONE);
    }

    private void initViews() {
        // 60000 ms in total at a 1000 ms interval gives about 60 ticks, counting down from 59 or
        // 60 seconds.
        this.countDownTimer = new CaptchaCountDownTimer(60000, 1000);

        this.phoneEdit = (EditText) this.findViewById(R.id.register_aty_phone_edt);
        this.captchaEdit = (EditText) this.findViewById(R.id.register_aty_captcha_edt);
        this.passwordEdit = (EditText) this.findViewById(R.id.register_aty_enter_password_edt);
        this.confirmPasswordEdit = (EditText) this.findViewById(R.id.register_aty_confirm_password_edt);
        this.inviteCodeEdit = (EditText) this.findViewById(R.id.register_aty_invite_code_edt);
        this.protocolCheck = (CheckBox) this.findViewById(R.id.register_aty_protocol_cb);
        this.captchaButton = (Button) this.findViewById(R.id.register_aty_captcha_btn);

        ClickListener listener = new ClickListener();
        this.findViewById(R.id.register_aty_protocol_tv).setOnClickListener(listener);
        this.captchaButton.setOnClickListener(listener);
        this.findViewById(R.id.register_aty_next_btn).setOnClickListener(listener);
    }

    private void requestCaptcha(String mobile) {
        // The phone is the task's only argument.
        new RegisterSmsTask(this, this, R.string.loading).execute(mobile);
    }

    private void register(String mobile, String password, String captcha) {
        // The mobile is given both to the constructor and as the first execute argument, followed
        // by the password and then the captcha, in that order.
        new RegisterSubmitTask(this, this, R.string.loading, mobile).execute(mobile, password, captcha);
    }

    @Override
    public void onBackPressed() {
        // Login is started before super.onBackPressed finishes this screen, so leaving
        // registration always lands on a new LoginActivity.
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
        super.onBackPressed();
    }

    /**
     * 点击响应事件
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Read for every click, including clicks that ignore it.
            String phone = phoneEdit.getText().toString();

            switch (v.getId()) {
                case R.id.register_aty_captcha_btn:
                    // TextUtils.isEmpty is true only for null or length 0, so a phone made of
                    // spaces passes and is handed to requestCaptcha as is.
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    requestCaptcha(phone);
                    break;

                case R.id.register_aty_protocol_tv:
                    startActivity(new Intent(RegisterActivity.this, UserAgreementActivity.class));
                    break;

                case R.id.register_aty_next_btn:
                    // Checks run in a fixed order and stop at the first failure, each with its own
                    // toast: phone, captcha, password present, password length, confirmation
                    // present, match, agreement.
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String captcha = captchaEdit.getText().toString();
                    if (TextUtils.isEmpty(captcha)) {
                        Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String enterPassword = passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(enterPassword)) {
                        Toast.makeText(RegisterActivity.this, "输入密码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Length counts characters: "12345" fails and "123456" passes; the kinds of
                    // characters are not checked.
                    if (enterPassword.length() < 6) {
                        Toast.makeText(RegisterActivity.this, "密码至少6位", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String confirmPassword = confirmPasswordEdit.getText().toString();
                    if (TextUtils.isEmpty(confirmPassword)) {
                        Toast.makeText(RegisterActivity.this, "确认密码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (!enterPassword.equals(confirmPassword)) {
                        Toast.makeText(RegisterActivity.this, "两次输入的密码不同", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (!protocolCheck.isChecked()) {
                        Toast.makeText(RegisterActivity.this, "必须同意示例平台协议", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // By this point confirmPassword equals enterPassword, so either value would
                    // serve.
                    register(phone, confirmPassword, captcha);

                    break;

                case R.id.common_lyt_area_tv:
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running must not outlive the screen.
        this.countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * An inner class so its callbacks can reach captchaButton. It is created in initViews on the
     * main thread, so its callbacks run there and may touch the button.
     */
    class CaptchaCountDownTimer extends CountDownTimer {

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables the button for another request.
            captchaButton.setText("获取验证码");
            captchaButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick, so it stays locked for the whole countdown.
            // Integer division turns 59999 ms into "59秒".
            captchaButton.setEnabled(false);
            captchaButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
