/*
 * Static agreement screen: the text comes from the layout, and code sets only the title and the
 * back-icon listener.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;

/**
 * @description 用户协议界面
 */
public class UserAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title is requested before setContentView and installed after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("用户协议");
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(new UserAgreementBackListener(this));
	}
}
