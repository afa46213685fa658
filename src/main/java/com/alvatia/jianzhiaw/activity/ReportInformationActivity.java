/*
 * Shows the details of a quit or report record opened from a message. The "message" extra must be
 * a Content whose message type selects the mode. Type 2 relabels the time, type and content rows
 * for a quit and starts QuitRecordLoadTask; type 3 relabels them for a report and starts
 * ReportLoadTask. Any other type keeps the layout's labels and loads nothing. Each task receives
 * the message's source id and this activity.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Content;

public class ReportInformationActivity extends BaseActivity {

	/**
	 * The result views are package-visible fields that initViews looks up, and the activity itself
	 * is passed to the load tasks.
	 */
	TextView titleView;
	private ImageView logoView;
	TextView companyView;
	TextView addressView;

	TextView timeView;
	TextView typeView;

	TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_report_information);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TextView titleView = (TextView) this
				.findViewById(R.id.common_lyt_title_tv);
		titleView.setText("雇主举报");

		View reportBackBtn = this.findViewById(R.id.common_lyt_back_iv);
		// Back handling is delegated to ReportBackClickListener, which is built with this
		// activity.
		reportBackBtn.setOnClickListener(new ReportBackClickListener(this));

	}

	private void initViews() {
		
		TextView timeLabelView = (TextView) this
				.findViewById(R.id.report_info_aty_time_label_tv);
		TextView typeLabelView = (TextView) this
				.findViewById(R.id.report_info_aty_type_label_tv);
		TextView contentLabelView = (TextView) this
				.findViewById(R.id.report_info_aty_content_label_tv);
		
		Content content = (Content) this.getIntent().getSerializableExtra("message");
		
		if(2==content.getMessage().getType()){
			timeLabelView.setText("退出时间");
			typeLabelView.setText("退出类型");
			contentLabelView.setText("退出原因");
			loadQuitInfo(content.getMessage().getSourceSid());
		}else if(3==content.getMessage().getType()){
			timeLabelView.setText("举报时间");
			typeLabelView.setText("举报类型");
			contentLabelView.setText("举报原因");
			loadReportInfo(content.getMessage().getSourceSid());
		}
		
		
		
		// These lookups happen after the load task has been started, within the same initViews
		// call.
		titleView = (TextView) this.findViewById(R.id.report_info_aty_title_tv);
		logoView = (ImageView) this.findViewById(R.id.report_info_aty_logo_iv);
		companyView = (TextView) this
				.findViewById(R.id.report_info_aty_company_tv);
		addressView = (TextView) this
				.findViewById(R.id.report_info_aty_address_tv);
		timeView = (TextView) this.findViewById(R.id.report_info_aty_time_tv);
		typeView = (TextView) this.findViewById(R.id.report_info_aty_type_tv);
		contentView = (TextView) this
				.findViewById(R.id.report_info_aty_content_tv);
	}

	/**
	 * The sourceSid identifies the record to fetch; it comes straight from the message and is
	 * passed on unchanged.
	 */
	private void loadReportInfo(Long sourceSid) {
		new ReportLoadTask(this, this, R.string.loading)
				.execute(sourceSid);
	}
	
	private void loadQuitInfo(Long sourceSid) {
		new QuitRecordLoadTask(this, this, R.string.loading)
				.execute(sourceSid);
	}
}
