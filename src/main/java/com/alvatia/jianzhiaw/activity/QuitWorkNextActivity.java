/*
 * Shows the schedule of a job the user is about to quit: total days, date range, daily time slot,
 * address, and a read-only calendar with the job's dates marked. All values come from the "job"
 * extra, whose start and finish dates must be set. The exit button passes the same job on to
 * QuitWorkActivity and closes this screen. The title's "我的简历" action opens MyResumeActivity and
 * also closes this screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.view.CalendarViewEx;

import java.util.Calendar;

public class QuitWorkNextActivity extends BaseActivity implements OnClickListener {
	private TextView operateView;
	
	private Job job;
	private CalendarViewEx calendarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView, and it is requested here even
		// before super.onCreate.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_quit_work_next);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		TextView titleView = (TextView) this.findViewById(R.id.common_lyt_title_tv);
		titleView.setText("退出工作");

		// The operate text in the shared title layout is made visible and turned into a resume
		// link for this screen.
		operateView = (TextView) this.findViewById(R.id.common_lyt_operate_tv);
		operateView.setVisibility(View.VISIBLE);
		operateView.setText("我的简历");
		operateView.setOnClickListener(this);
		
	}
	
	private void initViews() {
		this.job = (Job) this.getIntent().getSerializableExtra("job");
		
		this.findViewById(R.id.next_exit_bt).setOnClickListener(this);
		TextView totalDaysView = (TextView) this.findViewById(R.id.next_totalDays_tv);
		totalDaysView.setText("总需"+DateUtils.countDays(job.getStartDate(), job.getFinishDate())+"天");
		
		TextView dateView = (TextView) this.findViewById(R.id.next_date_tv);
		dateView.setText(DateUtils.formatDateDots(job.getStartDate())+"-"+DateUtils.formatDateDots(job.getFinishDate()));
		
		TextView timeView = (TextView) this.findViewById(R.id.next_time_tv);
		// The start and finish times are each formatted by JobDetailsActivity.formatTimeSlot,
		// joined with a hyphen and marked as daily.
		timeView.setText(JobDetailsActivity.formatTimeSlot(job.getStartTime())+"-"+JobDetailsActivity.formatTimeSlot(job.getFinishTime())+"(每天)");
		
		TextView addressView = (TextView) this.findViewById(R.id.next_address_tv);
		addressView.setText(job.getAddress());
		
		
		this.calendarView = (CalendarViewEx) this.findViewById(R.id.quitWork_calendar_cv);
		this.initCalendar();
	}
	
	private void initCalendar(){
		// Read-only, so the user sees the job's range but cannot change the selection.
		this.calendarView.setReadOnly(true);
		this.calendarView.selectRange(job.getStartDate(), job.getFinishDate());
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(job.getStartDate());
		Calendar finishCalendar = Calendar.getInstance();
		finishCalendar.setTime(job.getFinishDate());
		// Calendar.MONTH is zero-based, so 1 is added: a start in March reads as month index 2 and
		// is passed as 3.
		this.calendarView.setRange(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, finishCalendar.get(Calendar.YEAR), finishCalendar.get(Calendar.MONTH)+1);
	}
	
	@Override
	public void onClick(View view) {
		// One Intent is built for every click, but only the two navigation cases use it.
		Intent intent=new Intent();
		switch (view.getId()) {
		case R.id.next_exit_bt:
			intent.putExtra("job", this.job);
			// Only the exit path forwards the job; the resume path starts with an empty intent.
			startActivity(intent.setClass(view.getContext(), QuitWorkActivity.class));
			this.finish();
			break;
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		case R.id.common_lyt_operate_tv:
			startActivity(intent.setClass(view.getContext(), MyResumeActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}
}
