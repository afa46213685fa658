package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.ViewHolder;
import com.alvatia.jianzhiaw.domain.Job;

import java.util.List;

/**
 * Binds one Job to a job list row. It picks the type icon by drawable level and fills in the
 * title, the area name, a start-to-finish date span, the recruiting status, the salary and its
 * unit label.
 */
class JobAdapter extends ItemAdapter<Job> {

	JobAdapter(Context context, List<Job> jobs, int itemLayout) {
		super(context, jobs, itemLayout);
	}

	@Override
	public void bindHolder(ViewHolder holder, Job job) {
		ImageView typeIV = (ImageView) holder.findView(R.id.job_adp_type_iv);
		// setImageLevel chooses by the job type number, so a level-list drawable can show a
		// different icon for each type value.
		typeIV.setImageLevel(job.getJobType());
		TextView titleTV = (TextView) holder.findView(R.id.job_adp_title_tv);
		titleTV.setText(job.getTitle());
		TextView addressTV = (TextView) holder.findView(R.id.job_adp_address_tv);
		addressTV.setText(job.getArea().getCname());
		TextView dateTV = (TextView) holder.findView(R.id.job_adp_time_tv);
		// The two DateUtils.formatMonthDay strings are joined by a plain dash, so formatted values
		// A and B show as "A-B".
		dateTV.setText(DateUtils.formatMonthDay(job.getStartDate()) + "-" + 
					   DateUtils.formatMonthDay(job.getFinishDate()));
		TextView statusTV = (TextView) holder.findView(R.id.job_adp_status_tv);
		// Only sign-up status 0 shows the recruiting label; every other value shows the full
		// label.
		statusTV.setText((job.getSignUpStatus() == 0) ? "招聘中" : "已招满");
		TextView priceTV = (TextView) holder.findView(R.id.job_adp_price_tv);
		priceTV.setText(String.valueOf(job.getSalary()));
		TextView priceTypeTV = (TextView) holder.findView(R.id.salary_label_tv);
		priceTypeTV.setText(job.getSalaryUnitLabel());
	}

}
