/*
 * Confirms a submitted employer report and lets the user either call customer service or go back
 * to the position management list. The body's back button starts PositionManagementActivity and
 * finishes this screen rather than popping the stack. The title bar's back icon just calls
 * onBackPressed.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.view.CustomerServiceDialog;

/**
 * Confirmation shown after a report. It displays Constants.serviceHotline and offers it through
 * CustomerServiceDialog.
 */
public class PositionManagementSuccesActivity extends BaseActivity implements OnClickListener {
	
	private TextView numberView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_position_management_succes);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}
	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		TextView titleView = (TextView) this.findViewById(R.id.common_lyt_title_tv);
		titleView.setText("举报雇主");
	}
	private void initViews() {
		this.findViewById(R.id.positionManagementSuccess_back_bt).setOnClickListener(this);
		this.findViewById(R.id.positionManagementSuccess_phone_ib).setOnClickListener(this);
		this.numberView = (TextView) this.findViewById(R.id.positionManagementSuccess_number_tv);
		this.numberView.setText(Constants.serviceHotline);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.positionManagementSuccess_back_bt:
			// This opens a new PositionManagementActivity and closes this screen, instead of
			// returning along the back stack as the title icon does.
			startActivity(new Intent(this, PositionManagementActivity.class));
			this.finish();
			break;
		case R.id.positionManagementSuccess_phone_ib:
			// The dialog gets the same hotline constant that numberView shows, so the text on
			// screen and the dialog offer one number.
			new CustomerServiceDialog(view.getContext(),Constants.serviceHotline).show();
			break;
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
