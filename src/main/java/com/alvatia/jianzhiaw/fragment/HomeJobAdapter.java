/*
 * Fills one row of the home job list from a Job, looking up each child view through the
 * ViewHolder.
 */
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

class HomeJobAdapter extends ItemAdapter<Job> {

	final HomeFragment fragment;
	
	HomeJobAdapter(HomeFragment fragment, Context context, List<Job> items,
			int resource) {
		super(context, items, resource);
		this.fragment = fragment;
	}
	/**
	 * The job type picks the icon's drawable level, and the time reads as start and finish
	 * month-day joined by "-". A sign-up status of 0 shows "招聘中"; any other value shows "已招满". The
	 * salary is shown as a plain number next to its unit label.
	 */
	@Override
	public void bindHolder(ViewHolder holder, Job item) {
		((ImageView) holder.findView(R.id.job_adp_type_iv)).setImageLevel(item.getJobType());
		((TextView) holder.findView(R.id.job_adp_title_tv)).setText(item.getTitle());
		((TextView) holder.findView(R.id.job_adp_address_tv)).setText(item.getArea().getCname());
		((TextView) holder.findView(R.id.job_adp_time_tv)).setText(DateUtils.formatMonthDay(item.getStartDate()) + "-" + DateUtils.formatMonthDay(item.getFinishDate()));
		((TextView) holder.findView(R.id.job_adp_status_tv)).setText(item.getSignUpStatus() == 0 ? "招聘中" : "已招满");
		((TextView) holder.findView(R.id.job_adp_price_tv)).setText(String.valueOf(item.getSalary()));
		((TextView) holder.findView(R.id.salary_label_tv)).setText(item.getSalaryUnitLabel());
	}
}
