/*
 * Collects the old password, the new password twice and a verification code, and checks them in a
 * fixed order before starting ChangePasswordTask. The code shown on screen comes from
 * VerificationCode.generate when the views are set up, and submit compares the input against
 * VerificationCode.code, so both sides rely on that shared static value. The first failed check
 * shows a long toast and stops submit. The old and new password texts are kept in fields set on
 * each submit.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.VerificationCode;

/**
 * @description 用户修改密码界面.
 *  
 */
public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private EditText verifyCodeInput;
	private TextView verifyCodeView;
	/**
	 * Set by submit before the task starts. These fields are not private, so other classes in the
	 * package can read them.
	 */
	String oldPasswordText;
	String newPasswordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("修改密码");

	}

	private void initViews() {
		oldPasswordInput = (EditText) findViewById(R.id.changePwd_old_et);
		newPasswordInput = (EditText) findViewById(R.id.changePwd_new_et);
		confirmPasswordInput = (EditText) findViewById(R.id.changePwd_reNew_et);
		verifyCodeInput = (EditText) findViewById(R.id.changePwd_code_et);
		findViewById(R.id.changePwd_submit_bt).setOnClickListener(this);

		verifyCodeView = (TextView) findViewById(R.id.changePwd_code_tv);
		verifyCodeView.setText(VerificationCode.generate()); // 获取一个验证码显示到界面
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		case R.id.changePwd_submit_bt:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in this order: old password, new password, confirmation, verification code. The
	 * first failure stops submit. For example, old "abc123", new "abcdef" and confirm "abcdeg"
	 * pass the first two checks and stop at the mismatch toast.
	 */
	private void submit() {

		// 原始密码
		oldPasswordText = oldPasswordInput.getText().toString();

		// 新的密码
		newPasswordText = newPasswordInput.getText().toString();

		// 校验原密码
		if (NullUtils.isEmpty(oldPasswordText)) {
			Toast.makeText(oldPasswordInput.getContext(), "请输入原密码.",
					Toast.LENGTH_LONG).show();
			return;
		} else if (oldPasswordText.length() < 6) {
			Toast.makeText(oldPasswordInput.getContext(), "原密码不少于6位.",
					Toast.LENGTH_LONG).show();
			return;
		}

		// 校验新密码
		if (NullUtils.isEmpty(newPasswordText)) {
			Toast.makeText(newPasswordInput.getContext(), "请输入新密码.",
					Toast.LENGTH_LONG).show();
			return;
		} else if (newPasswordText.length() < 6) {
			Toast.makeText(confirmPasswordInput.getContext(), "密码至少6位.",
					Toast.LENGTH_LONG).show();
			return;
		}

		// 校验确认密码
		if (NullUtils.isEmpty(confirmPasswordInput.getText().toString())) {
			Toast.makeText(confirmPasswordInput.getContext(), "请再次输入新密码.",
					Toast.LENGTH_LONG).show();
			return;
		} else if (!newPasswordText.equals(confirmPasswordInput.getText()
				.toString())) {
			Toast.makeText(confirmPasswordInput.getContext(), "两次密码不一致.",
					Toast.LENGTH_LONG).show();
			return;
		}

		// 校验验证码
		if (NullUtils.isEmpty(verifyCodeInput.getText().toString())) {
			Toast.makeText(newPasswordInput.getContext(), "请输入验证码.",
					Toast.LENGTH_LONG).show();
			return;
		} else if (!VerificationCode.code.equals(verifyCodeInput.getText()
				.toString())) {
			Toast.makeText(confirmPasswordInput.getContext(), "验证码不正确,请从新输入.",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Reached only when every check above has passed.
		new ChangePasswordTask(this, this, R.string.loading).execute("");
	}

}
