/*
 * Settings screen whose rows mostly open other screens. Two rows call the server through tasks
 * built with this activity: the job-notification checkbox and the logout button. The checkbox
 * starts from the current user's switch value. Each click stores the new state in jobNotifyEnabled
 * before JobNotifyTask starts.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;

/**
 * @description 系统设置界面：职位通知开关、修改密码、关于我们、下载雇主端、功能介绍和退出登录
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener {

	/** 职位通知是否开启 */
	boolean jobNotifyEnabled;

	private CheckBox jobNotifyCb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_settings);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("系统设置");
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);

		// 开关的初始状态取自当前用户
		jobNotifyEnabled = App.getCurrentUser().getWitkey().getJobNotifySwitch() == 1;
		// Only a switch value of 1 counts as enabled; any other code leaves the box unticked.
		jobNotifyCb = (CheckBox) findViewById(R.id.systemSettings_jobNotify_cb);
		// setChecked does not fire the click listener, and the listener is attached only
		// afterwards, so opening the screen sends no request.
		jobNotifyCb.setChecked(jobNotifyEnabled);
		jobNotifyCb.setOnClickListener(this);

		findViewById(R.id.systemSettings_changePwd_tv).setOnClickListener(this);
		findViewById(R.id.systemSettings_aboutUs_tv).setOnClickListener(this);
		findViewById(R.id.systemSettings_download_tv).setOnClickListener(this);
		findViewById(R.id.systemSettings_introduce_tv).setOnClickListener(this);
		findViewById(R.id.systemSettings_logout_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		case R.id.systemSettings_jobNotify_cb:
			// The box has already toggled when onClick runs, so isChecked gives the state the user
			// just chose.
			jobNotifyEnabled = jobNotifyCb.isChecked();
			new JobNotifyTask(this, this, R.string.loading).execute("");
			break;
		case R.id.systemSettings_changePwd_tv:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.systemSettings_aboutUs_tv:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.systemSettings_download_tv:
			startActivity(new Intent(this, DownloadActivity.class));
			break;
		case R.id.systemSettings_introduce_tv:
			// 作为功能介绍打开引导页，最后一页点击即关闭
			Intent guideIntent = new Intent(this, GuideActivity.class);
			guideIntent.putExtra("isIntroduce", true);
			startActivity(guideIntent);
			break;
		case R.id.systemSettings_logout_bt:
			// The task is given this activity and a new empty Intent.
			new LogoutTask(this, this, new Intent()).execute("");
			break;
		default:
			break;
		}
	}
}
