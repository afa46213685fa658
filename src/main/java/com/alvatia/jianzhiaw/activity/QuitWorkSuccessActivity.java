/*
 * Final screen after a quit request; it shows the service hotline and offers a call dialog for it.
 * Its back button calls onBackPressed, so it returns along the back stack.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.view.CustomerServiceDialog;

/**
 * Final screen after quitting. It shows Constants.serviceHotline and can open the customer service dialog
 * with it.
 */
public class QuitWorkSuccessActivity extends BaseActivity implements OnClickListener {

	private TextView numberView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_quit_work_success);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}
	
	/**
	 * Only the title text is set; this class installs no listener on the title bar's back icon.
	 */
	private void initTitleBar() {
		TextView titleView = (TextView) this.findViewById(R.id.common_lyt_title_tv);
		titleView.setText("退出成功");
	}
	
	private void initViews() {
		this.findViewById(R.id.success_back_bt).setOnClickListener(this);
		this.findViewById(R.id.success_call_iv).setOnClickListener(this);
		this.numberView = (TextView) this.findViewById(R.id.success_number_tv);
		this.numberView.setText(Constants.serviceHotline);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.success_back_bt:
			onBackPressed();
			break;
		case R.id.success_call_iv:
			// Uses the same constant that numberView shows, so the dialog offers exactly the
			// displayed number.
			new CustomerServiceDialog(view.getContext(),Constants.serviceHotline).show();
			break;
		default:
			break;
		}
	}

}
