/*
 * Shows the splash layout. A Handler bound to the main thread runs StartupTask after 2000 ms.
 * loadData starts SessionCheckTask with this activity.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.alvatia.jianzhiaw.R;

/**
 * @description 启动欢迎界面：停留片刻后由StartupTask决定进入引导、登录或首页
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// 欢迎页停留2秒
		new Handler().postDelayed(new StartupTask(this), 2000);
	}

	/**
	 * 已保存token时，用token重新登录
	 */
	void loadData() {
		new SessionCheckTask(this, this, R.string.loading).execute("");
	}
}
