/*
 * Shows one job's full details. On creation it takes the job id from the launching intent, using
 * either a serialized Job or a message Content, and starts JobDetailsLoadTask with that id. It
 * then binds the detail views and click targets. A broadcast receiver registered for delivery
 * success repeats the id lookup and reload, and onDestroy unregisters it. One click listener
 * routes back, favorite, company, call, resume delivery, share and report, most of them forwarding
 * the job and hirer fields to another activity; helpers turn half-hour slots and min/max ranges
 * into text and orange label views.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.liangfeizc.flowlayout.FlowLayout;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Content;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.domain.Witkey;
import com.alvatia.jianzhiaw.config.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class JobDetailsActivity extends BaseActivity {

	ImageView logoIv;

	TextView titleTv, priceTv, dateTv, viewsTv, statusTv, companyTv, totalDayTv, startDateTv, endDateTv, workTimeTv,
			totalNumTv, maleNumTv, femaleNumTv, maleTv, femaleTv, deliverCountTv, addressTv, contactTv, telephoneTv,
			companyAddressTv, detailTv;

	Button sendBtn;

	/**
	 * addLabel appends its label TextViews here; initViews creates this list only after the load
	 * task has been started.
	 */
	List<View> labelViews;
	FlowLayout requireFlow;

	/**
	 * job is set from the intent extra in this class. hirer, recruitCount and salaryText are read
	 * by the click handlers, but no method in this class assigns them.
	 */
	Job job;
	Hirer hirer;
	Integer recruitCount;

	Witkey witkey;

	String salaryText;

	private JobDetailsClickListener clickListener;
	private MyBroadcastReceiver deliveryReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; the title
		// layout can only be set once the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_job_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		// initTitleBar creates clickListener, so it must run before initViews, which attaches that
		// same listener to the company, send, call, share and report views.
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		clickListener = new JobDetailsClickListener();
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(clickListener);
		TextView operateTv = (TextView) findViewById(R.id.common_lyt_operate_tv);
		operateTv.setText("收藏");
		operateTv.setVisibility(TextView.VISIBLE);
		operateTv.setOnClickListener(clickListener);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("信息详情");
	}

	private void initViews() {

		// Registered once per creation and balanced by the unregister call in onDestroy.
		deliveryReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast.delivery.success");
		registerReceiver(deliveryReceiver, filter);

		// The id stays 0 when the intent has neither a "job" nor a "message" extra, and that 0 is
		// still passed to the load task.
		Long jobSid = 0L;
		if (getIntent().hasExtra("job")) {
			job = (Job) getIntent().getSerializableExtra("job");
			jobSid = job.getSid();
		} else if (getIntent().hasExtra("message")) {
			Content content = (Content) getIntent().getSerializableExtra("message");
			jobSid = content.getMessage().getSourceSid();
		}
		loadJobDetail(jobSid);

		labelViews = new ArrayList<View>();

		logoIv = (ImageView) findViewById(R.id.job_details_aty_logo_iv);
		titleTv = (TextView) findViewById(R.id.job_details_aty_title_tv);
		priceTv = (TextView) findViewById(R.id.job_details_aty_price_tv);
		dateTv = (TextView) findViewById(R.id.job_details_aty_date_tv);
		viewsTv = (TextView) findViewById(R.id.job_details_aty_views_tv);
		statusTv = (TextView) findViewById(R.id.job_details_aty_status_tv);

		companyTv = (TextView) findViewById(R.id.job_details_aty_company_tv);
		companyTv.setOnClickListener(clickListener);

		totalDayTv = (TextView) findViewById(R.id.job_details_aty_total_day_tv);
		startDateTv = (TextView) findViewById(R.id.job_details_aty_start_date_tv);
		endDateTv = (TextView) findViewById(R.id.job_details_aty_end_date_tv);
		workTimeTv = (TextView) findViewById(R.id.job_details_aty_work_time_tv);
		totalNumTv = (TextView) findViewById(R.id.job_details_aty_total_num_tv);
		maleNumTv = (TextView) findViewById(R.id.job_details_aty_male_num_tv);
		femaleNumTv = (TextView) findViewById(R.id.job_details_aty_female_num_tv);
		maleTv = (TextView) findViewById(R.id.job_details_aty_male_tv);
		femaleTv = (TextView) findViewById(R.id.job_details_aty_female_tv);
		deliverCountTv = (TextView) findViewById(R.id.job_details_aty_deliver_count_tv);
		addressTv = (TextView) findViewById(R.id.job_details_aty_address_tv);

		requireFlow = (FlowLayout) findViewById(R.id.job_details_aty_require_fl);

		contactTv = (TextView) findViewById(R.id.job_details_aty_contact_tv);
		telephoneTv = (TextView) findViewById(R.id.job_details_aty_telephone_tv);
		companyAddressTv = (TextView) findViewById(R.id.job_details_aty_company_address_tv);
		detailTv = (TextView) findViewById(R.id.job_details_aty_detail_tv);

		sendBtn = (Button) findViewById(R.id.job_details_aty_send_btn);
		sendBtn.setOnClickListener(clickListener);
		findViewById(R.id.job_details_aty_call_iv).setOnClickListener(clickListener);// 打电话
		findViewById(R.id.job_details_aty_share_btn).setOnClickListener(clickListener);
		findViewById(R.id.job_details_aty_report_tv).setOnClickListener(clickListener);
	}

	private void loadJobDetail(Long jobSid) {
		new JobDetailsLoadTask(this, this, R.string.loading).execute(jobSid);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The id is re-derived from the launching intent exactly as initViews does, so the
			// same job is loaded again.
			if ("broadcast.delivery.success".equals(intent.getAction())) {
				Long jobSid = 0L;
				if (getIntent().hasExtra("job")) {
					job = (Job) getIntent().getSerializableExtra("job");
					jobSid = job.getSid();
				} else if (getIntent().hasExtra("message")) {
					Content content = (Content) getIntent().getSerializableExtra("message");
					jobSid = content.getMessage().getSourceSid();
				}
				loadJobDetail(jobSid);
			}
		}
	}

	class JobDetailsClickListener implements OnClickListener {
		final JobDetailsActivity activity = JobDetailsActivity.this;

		@Override
		public void onClick(View v) {
			// Each click gets a fresh Intent. Only the branches that open another activity fill it
			// in; the call branch hands it to CallClickListener unfilled.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.common_lyt_back_iv:
				onBackPressed();
				break;
			case R.id.common_lyt_operate_tv: // 收藏
				// Reads job.getSid(), so job must be non-null when the favorite label is tapped.
				favoriteJob(job.getSid());
				break;
			case R.id.job_details_aty_company_tv:
				intent.setClass(JobDetailsActivity.this, CompanyIntroductionActivity.class);
				intent.putExtra("company", hirer);
				intent.putExtra("job", job);
				startActivity(intent);
				break;
			// The dialog asks for confirmation first. Cancel has a null listener, so it only
			// dismisses; OK runs CallClickListener with this listener and the empty intent.
			case R.id.job_details_aty_call_iv: // 打电话
				// 提示是否拨打电话
				new AlertDialog.Builder(JobDetailsActivity.this).setMessage("确定拨打电话").setTitle("提示")
						.setNegativeButton("取消", null).setPositiveButton("确定", new CallClickListener(this, intent))
						.show();
				break;

			case R.id.job_details_aty_send_btn: // 投递简历
				intent.setClass(JobDetailsActivity.this, ResumeDeliveryActivity.class);
				intent.putExtra("job", job);
				startActivity(intent);
				break;
			case R.id.job_details_aty_share_btn:
				// The shared text is the job title plus a summary built from recruitCount and
				// salaryText, and the shared page address carries the job's sid.
				ShareHelper.share(job.getTitle(),
						"招聘人数" + String.valueOf(recruitCount) + "人，工资待遇" + salaryText,
						"http://server.example//share/jobDetails?jobSid=" + job.getSid(), JobDetailsActivity.this);
				break;

			case R.id.job_details_aty_report_tv: // 举报
				intent.setClass(JobDetailsActivity.this, EmployersReportActivity.class);
				intent.putExtra("job", job);
				intent.putExtra("isAdapter", false);
				intent.putExtra("company", hirer);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Treats the slot as a count of half hours: the quotient by 2 is the hour, and an odd slot
	 * adds 30 minutes. So "17" gives 8:30 and "0" gives 0:00. The hour is not zero-padded, and a
	 * non-numeric slot makes parseInt throw NumberFormatException.
	 */
	static String formatTimeSlot(String slot) {
		Integer timeSlot = Integer.parseInt(slot);
		String formatStr = "";
		if (timeSlot != null) {
			formatStr = timeSlot / 2 + ":" + (timeSlot % 2 == 1 ? "30" : "00");
		}
		return formatStr;
	}

	// 转换dp到px
	int dpToPx(int dp) {
		// Multiplies by the display density and truncates toward zero. For example, at density
		// 1.5, 20dp gives 30px and 15dp gives 22px.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale);
	}

	/**
	 * Builds a label only when formatRange returns text. The label is 12sp orange text, centered,
	 * 20dp high, with text_padding on both sides and bg_label behind it, and is appended to
	 * labelViews.
	 */
	final void addLabel(Integer max, Integer min, String format) {
		String labelStr = formatRange(max, min, format);
		if (labelStr != null) {
			TextView labelTv = new TextView(this);
			labelTv.setTextSize(12);
			labelTv.setHeight(dpToPx(20));
			labelTv.setGravity(Gravity.CENTER);
			labelTv.setPadding(getResources().getDimensionPixelSize(R.dimen.text_padding), 0,
					getResources().getDimensionPixelSize(R.dimen.text_padding), 0);
			labelTv.setTextColor(getResources().getColor(R.color.orange));
			labelTv.setBackgroundResource(R.drawable.bg_label);
			labelTv.setText(labelStr);
			labelViews.add(labelTv);
		}

	}

	/**
	 * Both values must be non-null because isNonZero unboxes them. With format "%d-%d岁": both set
	 * fills min then max; only max gives "18以下岁"; only min gives "25以上岁"; both zero
	 * gives "不限岁", and String.format ignores the unused argument.
	 */
	private String formatRange(Integer max, Integer min, String format) {

		// The tests are checked left to right and the first true one wins: both nonzero, then max
		// only, then min only. The final fallback is reached only when both values are zero.
		return isNonZero(max) && isNonZero(min) ? String.format(format, min, max) : isNonZero(max) ? String
				.format(format.replace("-%d", "以下"), max) : isNonZero(min) ? String
				.format(format.replace("-%d", "以上"), min) : (isNonZero(max) && isNonZero(min) ? !isNonZero(min)
				? String.format(format.replace("%d-%d", "不限"), min)
				: null : String.format(format.replace("%d-%d", "不限"), max));
	}

	private boolean isNonZero(Integer value) {
		return value != 0;
	}

	/**
	 * @param jobSid
	 *            收藏兼职
	 */
	public void favoriteJob(Long jobSid) {
		// The sid goes in through the task's constructor, not as an argument to execute.
		new JobActionTask(this, this, R.string.loading, jobSid).execute("");
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initViews. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(deliveryReceiver);
		super.onDestroy();
	}

}
