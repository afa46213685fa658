/*
 * Displays one official message. The serialized Content passed as the "message" extra supplies the
 * title, time and body for three text views. The title bar gets a back listener and a visible
 * share label.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Content;

public class MessageDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_message_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("官方团队");
		TextView operateTv = (TextView) findViewById(R.id.common_lyt_operate_tv);
		operateTv.setVisibility(TextView.VISIBLE);
		operateTv.setText("分享");
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(new MessageDetailBackListener(this));
	}

	private void initViews() {
		// Requires a "message" extra whose Content holds a non-null message; otherwise the calls
		// below throw NullPointerException.
		Content content = (Content) getIntent().getSerializableExtra("message");
		((TextView) findViewById(R.id.message_detail_name_tv)).setText(content.getMessage().getTitle());
		((TextView) findViewById(R.id.message_detail_time_tv)).setText(content.getMessage().getTimed());
		((TextView) findViewById(R.id.message_detail_content_tv)).setText(content.getMessage().getContent());
	}

}
