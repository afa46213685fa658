/*
 * Fills each list row from a Job. The job type sets the type icon's drawable level, and the title,
 * area name, a start-to-finish month/day span, recruiting status, salary and salary unit label go
 * into the row's text views.
 */
package com.alvatia.jianzhiaw.activity;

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
 * Other job list adapter
 *
 */
class OtherJobAdapter extends ItemAdapter<Job> {

    private final OtherJobActivity activity;

    OtherJobAdapter(OtherJobActivity activity, Context context, List<Job> jobs, int itemLayoutId) {
        super(context, jobs, itemLayoutId);
        this.activity = activity;
    }

    /**
     * The status reads "招聘中" only when getSignUpStatus() is 0; any other value shows "已招满". The
     * span is the two formatted dates joined by "-". getArea() must not be null, or binding throws
     * NullPointerException. The salary is shown as its plain String.valueOf form next to the unit
     * label.
     */
    @Override
    public void bindHolder(ViewHolder holder, Job job) {
        ((ImageView)holder.findView(R.id.job_adp_type_iv)).setImageLevel(job.getJobType());
        ((TextView)holder.findView(R.id.job_adp_title_tv)).setText(job.getTitle());
        ((TextView)holder.findView(R.id.job_adp_address_tv)).setText(job.getArea().getCname());
        ((TextView)holder.findView(R.id.job_adp_time_tv)).setText(DateUtils.formatMonthDay(job.getStartDate())+"-"+DateUtils.formatMonthDay(job.getFinishDate()));
        ((TextView)holder.findView(R.id.job_adp_status_tv)).setText((job.getSignUpStatus() == 0?"招聘中":"已招满"));
        ((TextView)holder.findView(R.id.job_adp_price_tv)).setText(String.valueOf(job.getSalary()));
        ((TextView)holder.findView(R.id.salary_label_tv)).setText(job.getSalaryUnitLabel());
    }
}
