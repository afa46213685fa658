/*
 * Loads a job, its hirer and an optional jobPluralist record for the id passed as params[0], then
 * fills JobDetailsActivity from the result. On success handleResult replaces the activity's job
 * and hirer and picks the send button's label, enabled flag and background. It then fills the
 * detail text views, rebuilds the requirement labels in requireFlow, and stores recruitCount and
 * salaryText on the activity. On failure only the server message is toasted and the earlier
 * contents stay.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.domain.Witkey;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;
import java.lang.ref.SoftReference;

@SuppressWarnings("rawtypes")
class JobDetailsLoadTask extends LoadingTask<Long, Integer, JSONResult> {

	final JobDetailsActivity activity;

	@SuppressWarnings("unchecked")
	JobDetailsLoadTask(JobDetailsActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// Old labels and views are cleared first, so reloading the screen does not stack
			// duplicate requirement labels.
			this.activity.labelViews.clear();
			this.activity.requireFlow.removeAllViews();
			this.activity.job = new Job(result.getRecord().optJSONObject("job"));
			this.activity.hirer = new Hirer(result.getRecord().optJSONObject(
					"hirer"));
			// The defaults give an enabled 投递简历 button; the job checks below run in order, so
			// signUpStatus 1 wins over job status 4 or 5.
			int backgroundResource = R.drawable.btn_particulars_send;
			String text = "投递简历";
			boolean enabled = true;
			if (this.activity.job.getSignUpStatus() == 1) {
				text = "已招满";
				enabled = false;
				backgroundResource = R.drawable.btn_delete_off;
			} else if (this.activity.job.getStatus() == 4) {
				text = "已关闭";
				enabled = false;
				backgroundResource = R.drawable.btn_delete_off;
			} else if (this.activity.job.getStatus() == 5) {
				text = "已结束";
				enabled = false;
				backgroundResource = R.drawable.btn_delete_off;
			}
			// When a jobPluralist record is present, its status alone decides the button and
			// replaces any job-level choice: a full job with jobPluralist status 2 still ends with
			// an enabled 投递简历 button. Without the record, witkey keeps whatever an earlier load
			// stored.
			if (NullUtils.isNotNull(result.getRecord().optJSONObject(
					"jobPluralist"))) {
				this.activity.witkey = new Witkey(result.getRecord()
						.optJSONObject("jobPluralist"));
				if (this.activity.witkey.getStatus() == 3) {
					text = "已投递";
					enabled = false;
					backgroundResource = R.drawable.btn_delete_off;
				} else if (this.activity.witkey.getStatus() == 4) {
					if (this.activity.job.getStatus() == 5) {
						text = "已完成";
						enabled = false;
						backgroundResource = R.drawable.btn_delete_off;
					} else {
						text = "已合作";
						enabled = false;
						backgroundResource = R.drawable.btn_delete_off;
					}
				} else if (this.activity.witkey.getStatus() == 5) {
					text = "已退出";
					enabled = false;
					backgroundResource = R.drawable.btn_delete_off;
				} else if (this.activity.witkey.getStatus() == 6) {
					text = "已拒绝";
					enabled = false;
					backgroundResource = R.drawable.btn_delete_off;
				} else if (this.activity.witkey.getStatus() == 7) {
					text = "已拒绝";
					enabled = false;
					backgroundResource = R.drawable.btn_delete_off;
				} else {
					text = "投递简历";
					enabled = true;
					backgroundResource = R.drawable.btn_particulars_send;
				}
			}
			this.activity.sendBtn.setText(text);
			this.activity.sendBtn.setEnabled(enabled);
			this.activity.sendBtn.setBackgroundResource(backgroundResource);
			// The loader gets logoIv only through a SoftReference, so that reference does not keep
			// the view from being collected; img_particulars is passed as the default drawable.
			if (NullUtils.isNotNull(this.activity.hirer))
				App.getImageLoader().showImageAsyn(
						new SoftReference<ImageView>(this.activity.logoIv),
						"https://server.example/" + this.activity.hirer.getLogoUrl(),
						R.drawable.img_particulars);
			this.activity.titleTv.setText(this.activity.job.getTitle());
			this.activity.priceTv.setText(this.activity.job.getSalary()
					+ this.activity.job.getSalaryUnitLabel() + " "
					+ this.activity.job.getSalaryTypeLabel());
			this.activity.dateTv.setText(DateUtils.formatWithPattern(
					this.activity.job.getCreateTime(), "yyyy.MM.dd"));
			this.activity.viewsTv.setText(this.activity.job.getViewCount()
					.toString());
			// Any signUpStatus other than 0 shows 已招满 here, while the button logic above treats
			// only 1 as full.
			this.activity.statusTv.setText(this.activity.job.getSignUpStatus() == 0 ? "招聘中"
					: "已招满");
			if (this.activity.hirer.getAuthentication() == 1)
				this.activity.companyTv
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.icon_particulars_green, 0,
								R.drawable.btn_arrows, 0);
			else
				this.activity.companyTv
						.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.btn_arrows, 0);
			this.activity.companyTv.setText(this.activity.hirer.getCname());
			this.activity.totalDayTv.setText(DateUtils.countDaysFormatted(
					this.activity.job.getStartDate(),
					this.activity.job.getFinishDate(), "yyyy.MM.dd")
					+ "天");
			this.activity.startDateTv.setText(DateUtils.formatWithPattern(
					this.activity.job.getStartDate(), "yyyy.MM.dd")
					+ "("
					+ DateUtils.formatWithPattern(this.activity.job
							.getStartDate(), "EEEE")
					+ ")");
			this.activity.endDateTv.setText(DateUtils.formatWithPattern(
					this.activity.job.getFinishDate(), "yyyy.MM.dd")
					+ "("
					+ DateUtils.formatWithPattern(this.activity.job
							.getFinishDate(), "EEEE") + ")");
			this.activity.workTimeTv.setText("每日"
					+ JobDetailsActivity.formatTimeSlot(this.activity.job
							.getStartTime())
					+ "至"
					+ JobDetailsActivity.formatTimeSlot(this.activity.job
							.getFinishTime()));
			// Total recruits fall back to the male plus female quotas when totalNum is 0 or less:
			// totalNum 0, male 3 and female 2 give 5.
			this.activity.recruitCount = this.activity.job.getTotalNum() > 0 ? this.activity.job
					.getTotalNum() : this.activity.job.getMaleNum()
					+ this.activity.job.getFemaleNum();
			this.activity.totalNumTv.setText("总共招聘"
					+ String.valueOf(this.activity.recruitCount) + "人");
			this.activity.maleNumTv.setText("男生："
					+ this.activity.job.getMaleNum() + "人");
			this.activity.femaleNumTv.setText("女生："
					+ this.activity.job.getFemaleNum() + "人");
			// optInt returns 0 for missing keys, so absent male, female or deliverCount figures
			// show as 0 rather than failing.
			this.activity.maleTv.setText("已招："
					+ result.getRecord().optInt("male") + "人");
			this.activity.femaleTv.setText("已招："
					+ result.getRecord().optInt("female") + "人");
			this.activity.deliverCountTv.setText("目前已有"
					+ result.getRecord().optInt("deliverCount") + "人投递该职位");
			this.activity.addressTv.setText(this.activity.job.getAddress());
			// salaryText joins salary, unit and settlement: unit 1 gives 元/天 and any other unit
			// gives 元/时; type 1 adds 日结, type 2 adds 周结 and every other type adds 月结, so unit 1
			// with type 2 ends in 元/天，周结.
			this.activity.salaryText = this.activity.job.getSalary()
					+ (this.activity.job.getSalaryUnit() == 1 ? "元/天" : "元/时")
					+ "，";
			switch (this.activity.job.getSalaryType()) {
			case 1:
				this.activity.salaryText += "日结";
				break;

			case 2:
				this.activity.salaryText += "周结";
				break;

			default:
				this.activity.salaryText += "月结";
				break;
			}
			// The health-certificate tag is built in code with a 20dp height, the shared text
			// padding and 12sp orange text. It is added to labelViews first, so it leads the
			// requirement row.
			TextView health = new TextView(this.activity);
			health.setGravity(Gravity.CENTER);
			health.setHeight(this.activity.dpToPx(20));
			health.setPadding(this.activity.getResources()
					.getDimensionPixelSize(R.dimen.text_padding), 0,
					this.activity.getResources().getDimensionPixelSize(
							R.dimen.text_padding), 0);
			health.setTextSize(12.0f);
			health.setTextColor(this.activity.getResources().getColor(
					R.color.orange));
			health.setBackgroundResource(R.drawable.bg_label);
			// Any non-zero healthCertificate counts as required.
			if (this.activity.job.getHealthCertificate() != 0)
				health.setText("需要健康证");
			else
				health.setText("不需要健康证");
			this.activity.labelViews.add(health);

			// addLabel receives each range as max then min, with a two-number pattern; whatever it
			// puts into labelViews is shown by the loop below.
			this.activity
					.addLabel(this.activity.job.getMaleHeightMax(),
							this.activity.job.getMaleHeightMin(), "男生身高%d-%d");
			this.activity.addLabel(this.activity.job.getMaleAgeMax(),
					this.activity.job.getMaleAgeMin(), "男生年龄%d-%d");
			this.activity.addLabel(this.activity.job.getFamaleHeightMax(),
					this.activity.job.getFamaleHeightMin(), "女生身高%d-%d");
			this.activity.addLabel(this.activity.job.getFamaleAgeMax(),
					this.activity.job.getFamaleAgeMin(), "女生年龄%d-%d");
			// Labels enter requireFlow in list order, with the health tag first.
			for (int i = 0; i < this.activity.labelViews.size(); i++)
				this.activity.requireFlow.addView(this.activity.labelViews
						.get(i));
			this.activity.contactTv.setText(this.activity.job.getContact());
			this.activity.telephoneTv.setText(this.activity.job.getTelephone());
			this.activity.companyAddressTv.setText(this.activity.hirer
					.getAddress());
			this.activity.detailTv.setText(this.activity.job.getDetail());
		} else
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG)
					.show();
	}

	@Override
	protected JSONResult runTask(Long... params)
			throws HttpException, IOException, TaskResultException {
		// params[0] is the job id, so the caller must pass it to execute.
		return ServerApi.findJobAndHirer(params[0]);
	}

}
