/*
 * Read-only screen showing how a part-timer rated a hirer. It reuses the
 * hirer-evaluates-part-timer layout, relabels its speed and work rows, and fills every view from
 * the serialized WitkeyJobs passed as the job extra.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;
import com.alvatia.jianzhiaw.config.DisplayMapper;

import java.lang.ref.SoftReference;

/**
 * 兼职者对雇主的评价：与 HirerEvaluateWitkeyActivity 相对，显示同一个布局
 */
public class WitkeyEvaluateHirerActivity extends BaseActivity implements OnClickListener {
	/**
	 * Set once in initViews from the intent; every value shown on the screen is read through it.
	 */
	private WitkeyJobs job;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features only need to be requested before setContentView, which the next line
		// calls.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hirer_evaluate_witkey);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("评价详情");
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		initViews();
	}

	/**
	 * Fills the screen in one pass. The hirer score picks a large star icon, and getHirerReal,
	 * getPaySpeed and getEnvironment each pick a smile icon. Each of the four scores also maps to
	 * a satisfaction word. DisplayMapper clamps every score, so 7 shows the fifth icon and 非常满意,
	 * and a negative score shows the zero icon.
	 */
	private void initViews() {
		// The "job" extra is required: the rated row, with its job and hirer.
		job = (WitkeyJobs) getIntent().getSerializableExtra("job");
		ImageView logoImage = (ImageView) findViewById(R.id.hirerEvaluate_img_iv);
		// getHirer must be non-null. An empty logo path shows the bundled img_particulars with no
		// request.
		if (NullUtils.isNotEmpty(job.getHirer().getLogoUrl())) {
			// Unlike ShowLargePictureActivity, this builds its own AsynImageLoader on the app's
			// HTTP client, appends the relative logo path to its own host and passes no size
			// bound.
			new AsynImageLoader(App.getHttpClient(), this).showImageAsyn(new SoftReference<ImageView>(logoImage),
					"https://server.example/" + job.getHirer().getLogoUrl(), R.drawable.img_particulars);
		} else {
			logoImage.setImageResource(R.drawable.img_particulars);
		}
		((TextView) findViewById(R.id.hirerEvaluate_speed_label_tv)).setText("发放速度工资");
		((TextView) findViewById(R.id.hirerEvaluate_work_label_tv)).setText("工作环境");

		((ImageView) findViewById(R.id.hirerEvaluate_good_status_iv)).setImageResource(DisplayMapper.getBigStarIcon(job.getHirerScore()));
		((ImageView) findViewById(R.id.hirerEvaluate_info_status_iv)).setImageResource(DisplayMapper.getSmileIcon(job.getHirerReal()));
		((ImageView) findViewById(R.id.hirerEvaluate_speed_status_iv)).setImageResource(DisplayMapper.getSmileIcon(job.getPaySpeed()));
		((ImageView) findViewById(R.id.hirerEvaluate_work_status_iv)).setImageResource(DisplayMapper.getSmileIcon(job.getEnvironment()));

		((TextView) findViewById(R.id.hirerEvaluate_title_tv)).setText(job.getJob().getTitle());
		((TextView) findViewById(R.id.hirerEvaluate_user_tv)).setText(job.getHirer().getCname());
		((TextView) findViewById(R.id.hirerEvaluate_good_tv)).setText(DisplayMapper.getSatisfactionText(job.getHirerScore()));
		((TextView) findViewById(R.id.hirerEvaluate_info_tv)).setText(DisplayMapper.getSatisfactionText(job.getHirerReal()));
		((TextView) findViewById(R.id.hirerEvaluate_speed_tv)).setText(DisplayMapper.getSatisfactionText(job.getPaySpeed()));
		((TextView) findViewById(R.id.hirerEvaluate_work_tv)).setText(DisplayMapper.getSatisfactionText(job.getEnvironment()));

		((TextView) findViewById(R.id.hirerEvaluate_content_tv)).setText(job.getHirerComment());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_lyt_back_iv) {
			onBackPressed();
		}
	}
}
