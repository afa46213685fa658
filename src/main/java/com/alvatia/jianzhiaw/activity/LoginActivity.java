/*
 * Signs the user in. The login button checks that username and password are both non-empty before
 * starting LoginTask, and the other two buttons open registration or password recovery. Leaving
 * takes two back presses within two seconds. The second press finishes this screen, clears the
 * saved token and broadcasts an exit action.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;

public class LoginActivity extends BaseActivity {

	private EditText userNameEt;
	private EditText passwordEt;
	/**
	 * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
	 * press always show the toast.
	 */
	private long lastBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();
	}

	private void initViews() {
		userNameEt = (EditText) findViewById(R.id.login_aty_user_name_edt);
		passwordEt = (EditText) findViewById(R.id.login_aty_password_edt);

		LoginClickListener clickListener = new LoginClickListener();
		findViewById(R.id.login_aty_login_btn).setOnClickListener(clickListener);
		findViewById(R.id.login_aty_register_btn).setOnClickListener(clickListener);
		findViewById(R.id.login_aty_forgot_password_tv).setOnClickListener(clickListener);
	}

	private class LoginClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.login_aty_login_btn:
				String userName = userNameEt.getText().toString();
				String password = passwordEt.getText().toString();
				// The username is checked first, so with both fields empty only the username toast
				// appears.
				if (TextUtils.isEmpty(userName)) {
					Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
					break;
				} else if (TextUtils.isEmpty(password)) {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
					break;
				} else {
					login(userName, password);
				}
				break;
			case R.id.login_aty_register_btn:
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				// Registration replaces this screen, while the forgot-password screen opens on top
				// of it.
				finish();
				break;
			case R.id.login_aty_forgot_password_tv:
				intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	private void login(String userName, String password) {
		new LoginTask(this, this, R.string.loading).execute(userName, password);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键是否按下
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 双击返回键，退出程序
			if (System.currentTimeMillis() - lastBackTime > 2 * 1000) { // 间隔大于2s
				// For example, presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s show the
				// toast twice, because each toast press resets the timer.
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// 记录上次点击时间
				lastBackTime = System.currentTimeMillis();
			} else { // 间隔不大于2s，退出程序
				finish();
				App.saveToken(null);
				sendBroadcast(new Intent("broadcast.exit"));
			}
			// Returning true consumes the back key, so default handling never finishes the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
