/*
 * List adapter for jobs awaiting evaluation. Each row shows the hirer's logo, company name and job
 * title, plus an evaluate button that opens the evaluation screen for that job. Row views are
 * recycled through an EvaluationHolder kept in the view tag, and each bind attaches a new
 * EvaluateClickListener tied to that holder's intent.
 */
package com.alvatia.jianzhiaw.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.lang.ref.SoftReference;
import java.util.List;

public class WaitEvaluationAdapter extends BaseAdapter {

	private List<WitkeyJobs> jobs;
	public WaitEvaluationAdapter(List<WitkeyJobs> jobs) {
		this.jobs = jobs;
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
		WitkeyJobs job =  jobs.get(position);
		EvaluationHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_my_wait_evaluation_item, parent, false);
			holder = new EvaluationHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EvaluationHolder) convertView.getTag();
		}
		holder.bind(job);

		return convertView;
	}

	class EvaluationHolder {
		ImageView logoView;			// logo
		TextView companyView;		// 公司名称
		TextView titleView;			// 职位Title
		Button evaluateButton;		// 评价

		/**
		 * One intent per holder, reused by every click on this row's button; the "job" extra is
		 * overwritten each time.
		 */
		Intent intent = new Intent();
		EvaluationHolder( View convertView){

			logoView = (ImageView) convertView.findViewById(R.id.wait_evaluation_img_iv);
			companyView = (TextView) convertView.findViewById(R.id.wait_evaluation_cName_tv);
			titleView = (TextView) convertView.findViewById(R.id.wait_evaluation_title_tv);
			evaluateButton = (Button) convertView.findViewById(R.id.wait_evaluation_evaluatin_bt);
		}

		void bind( WitkeyJobs job){
			if(NullUtils.isNotNull(job)){
				// 公司名称
				companyView.setText(job.getJob().getHirer().getCname());
				titleView.setText(job.getJob().getTitle());
				// Without a hirer or logo URL the default picture is set directly, which also
				// replaces a logo a recycled row may still be showing.
				if(NullUtils.isNotNull(job.getHirer()) && NullUtils.isNotEmpty(job.getHirer().getLogoUrl())){
					loadLogo(logoView, "https://server.app.example/"+job.getHirer().getLogoUrl(), R.drawable.img_particulars);
				}else{
					logoView.setImageResource(R.drawable.img_particulars);
				}

				evaluateButton.setOnClickListener(new EvaluateClickListener(this,job));
			}else{
				// 公司名称
				companyView.setText("");
				titleView.setText("");
			}
		}

		/**
		 * Creates a new loader on each call and gives it the view through a SoftReference,
		 * together with the URL and the fallback resource.
		 */
		private void loadLogo(ImageView view, String url, int defaultRes){
			AsynImageLoader loader = new AsynImageLoader(App.getHttpClient(),view.getContext());
			loader.showImageAsyn(new SoftReference(view), url, defaultRes);
		}
	}
}
