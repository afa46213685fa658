/*
 * Confirmation screen shown after an evaluation. It displays the name passed in the intent, and
 * both the title bar's back button and its "完成" operate button just go back. It extends Activity
 * directly, unlike the other screens, which extend BaseActivity.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;

//成功评价雇主界面
public class CompleteEvaluateActivity extends Activity implements
		View.OnClickListener {

	// 评价完成后按钮
	private TextView operateView;
	/**
	 * Read once from the "name" extra when the screen is created.
	 */
	private String evaluatedName;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complate_evaluate);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_common_title);
		initTitleBar();
		showEvaluatedName();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("雇主评价");
		operateView = (TextView) findViewById(R.id.common_lyt_operate_tv);
		// The operate view comes from the shared title layout; it is made visible here and
		// labelled as the finish button.
		operateView.setVisibility(View.VISIBLE);
		operateView.setText("完成");
		operateView.setOnClickListener(this);
	}

	private void showEvaluatedName() {
		// EvaluateSubmitTask puts the hirer's name under "name". A missing or empty value shows
		// empty text.
		evaluatedName = getIntent().getStringExtra("name");
		if (NullUtils.isEmpty(evaluatedName)) {
			((TextView) findViewById(R.id.doneEvaluate_name_tv)).setText("");

		} else {
			((TextView) findViewById(R.id.doneEvaluate_name_tv))
					.setText(evaluatedName);

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		// Finishing behaves exactly like pressing back.
		case R.id.common_lyt_operate_tv:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
