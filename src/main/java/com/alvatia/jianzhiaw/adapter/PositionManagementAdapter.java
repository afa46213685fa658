/*
 * List adapter for the user's positions. Each row shows a job's title, area, date range and
 * salary, plus buttons to report the employer, quit, open order details and share. A
 * PositionItemHolder per row view caches the views, stores the job in their tags on bind, and
 * handles all four clicks itself. setJobStatus changes only rows bound after the call, deciding
 * whether quitting is offered.
 */
package com.alvatia.jianzhiaw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.activity.EmployersReportActivity;
import com.alvatia.jianzhiaw.activity.JobDetailsActivity;
import com.alvatia.jianzhiaw.activity.QuitWorkNextActivity;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.ShareHelper;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.io.Serializable;
import java.util.List;

public class PositionManagementAdapter extends BaseAdapter {

	private List<WitkeyJobs> jobs;
	private Activity activity;
	/**
	 * Status applied to the whole list, 1 by default; values 3 and 4 disable the quit button in
	 * rows bound afterwards.
	 */
	private int jobStatus = 1;

	public PositionManagementAdapter(List<WitkeyJobs> jobs,Activity activity) {
		this.jobs = jobs;
		this.activity = activity;
	}
	
	public void setJobStatus(int jobStatus){
		this.jobStatus = jobStatus;
	}

	@Override
	public int getCount() {
		return jobs == null ? 0 : jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WitkeyJobs job = (WitkeyJobs) this.getItem(position);
		PositionItemHolder holder = null;
		// A row is inflated only when no recycled view is given; otherwise the holder stored in
		// the view's tag is reused, so the view lookups and listener setup in the holder
		// constructor run once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_position_management_item, parent, false);
			holder = new PositionItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PositionItemHolder) convertView.getTag();
		}
		holder.bind(job);
		return convertView;
	}

	class PositionItemHolder implements View.OnClickListener {

		TextView titleView;	//职位Title textView
		TextView addressView;	//工作地址
		TextView dateView;		//日期
		TextView salaryView;	//工资
		TextView employersReportView;	//雇主举报
		TextView quitWorkView;	//离职
		TextView orderInfoView;	//订单信息
		TextView shareFriendsView;	//分享给朋友

		/**
		 * Report, order-info and share listeners are attached once here; the quit listener is
		 * attached in bind because it depends on jobStatus.
		 */
		PositionItemHolder(View convertView) {
			titleView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_title_tv);
			addressView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_address_tv);
			dateView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_date_tv);
			salaryView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_salary_tv);
			
			//雇主举报
			employersReportView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_employersReport_tv);
			employersReportView.setOnClickListener(this);
			//离职
			quitWorkView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_quitWork_tv);
			//订单信息
			orderInfoView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_orderInformation_tv);
			orderInfoView.setOnClickListener(this);
			//分享给朋友
			shareFriendsView = (TextView) convertView
					.findViewById(R.id.positionManagement_item_shareFriends_tv);
			shareFriendsView.setOnClickListener(this);
		}

		/**
		 * Data goes into view tags so the one shared onClick can tell which job a click belongs
		 * to.
		 */
		void bind(WitkeyJobs job) {
			if (NullUtils.isNotNull(job)) {
				employersReportView.setTag(job);
				titleView.setText(job.getJob().getTitle());
				addressView.setText(job.getJob().getArea().getCname());
				dateView.setText(DateUtils.formatDateDots(job.getJob().getStartDate())
						+ "-"
						+ DateUtils.formatDateDots(job.getJob().getFinishDate()));
				salaryView.setText(String.valueOf(job.getJob().getSalary()));
				// This button carries the inner Job, not the WitkeyJobs wrapper; onClick passes it
				// on as Serializable.
				orderInfoView.setTag(job.getJob());
				//状态为3或4时离职不可点击
				if(jobStatus==3 || jobStatus==4){
					quitWorkView.setClickable(false);
					quitWorkView.setBackgroundColor(Color.parseColor("#eaeaea"));
				}else{
					quitWorkView.setBackgroundColor(Color.parseColor("#f8f8f8"));
					if(quitWorkView.isPressed()){
						quitWorkView.setBackgroundColor(Color.parseColor("#eaeaea"));
					}else{
						quitWorkView.setBackgroundColor(Color.parseColor("#f8f8f8"));
					}
					quitWorkView.setOnClickListener(this);
					quitWorkView.setTag(job);
				}
				shareFriendsView.setTag(job);
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Branches on the clicked view's id; each reads its data from the tag set in bind,
			// except order info, which reads the tag of this holder's orderInfoView.
			switch (v.getId()) {
			case R.id.positionManagement_item_employersReport_tv:	//雇主举报
				intent.putExtra("isAdapter", true);
				intent.putExtra("company", ((WitkeyJobs) v.getTag()).getHirer());
				intent.putExtra("job", ((WitkeyJobs) v.getTag()).getJob());
				v.getContext().startActivity(intent.setClass(v.getContext(), EmployersReportActivity.class));
				break;
			case R.id.positionManagement_item_quitWork_tv:	//离职
				intent.putExtra("job", ((WitkeyJobs) v.getTag()).getJob());
				v.getContext().startActivity(intent.setClass(v.getContext(), QuitWorkNextActivity.class));
				break;
			case R.id.positionManagement_item_orderInformation_tv:	//订单信息
				intent.putExtra("job", (Serializable)orderInfoView.getTag());
				intent.setClass(v.getContext(), JobDetailsActivity.class);
				v.getContext().startActivity(intent);
				break;
			case R.id.positionManagement_item_shareFriends_tv:
				Job job = ((WitkeyJobs) v.getTag()).getJob();
				
				Integer headCount;
				// A positive total count wins; otherwise the count is male plus female, e.g. total
				// 0, male 3, female 2 gives 5.
				if(job.getTotalNum()>0){
					headCount = job.getTotalNum();
				}else{
					headCount = job.getMaleNum() + job.getFemaleNum();
				}
				// Unit 1 means per day and any other value per hour; the settlement type then
				// appends daily for 1, weekly for 2 and monthly for anything else, e.g. salary
				// 150, unit 1, type 2 gives "150元/天，周结".
				String salaryText = job.getSalary()+(job.getSalaryUnit()==1?"元/天":"元/时")+"，";
				switch (job.getSalaryType()) {
					case 1:
						salaryText += "日结";
						break;
					case 2:
						salaryText += "周结";
						break;
					default:
						salaryText += "月结";
						break;
				}
				// Shares the title, a head-count and pay line, and a job-details link keyed by the
				// job's sid, using the adapter's activity.
				ShareHelper.share(job.getTitle(), "招聘人数"+headCount+"人，工资待遇"+salaryText, "http://server.app.example//share/jobDetails?jobSid="+job.getSid(), activity);
				break;
			default:
				break;
			}
		}

	}

}
