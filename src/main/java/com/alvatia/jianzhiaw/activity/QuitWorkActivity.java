/*
 * Lets a worker quit a job by picking a reason type and writing an explanation, then starts the
 * quit submit task. The job comes from the launching "job" extra. If the job has a hirer, it fills
 * the logo, name and address; otherwise a placeholder image and empty text show. onCheckedChanged
 * keeps reasonType in step with the radio group, and onClick checks that field and the text box
 * before submitQuit runs.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Job;

import java.lang.ref.SoftReference;

public class QuitWorkActivity extends BaseActivity implements OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	Job job;
	Button nextButton;

	/**
	 * "none" marks that no radio button has been chosen yet, and onClick refuses to submit while
	 * it stays.
	 */
	String reasonType = "none";
	/**
	 * Filled only after validation passes, just before submitQuit.
	 */
	String content;
	
	EditText contentEdit;
	private RadioGroup reasonGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_quit_work);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		TextView titleView = (TextView) this
				.findViewById(R.id.common_lyt_title_tv);
		titleView.setText("退出工作");
	}

	private void initViews() {

		job = (Job) this.getIntent().getSerializableExtra("job");

		nextButton = (Button) this.findViewById(R.id.quitWork_next_bt);
		nextButton.setOnClickListener(this);

		ImageView logoView = (ImageView) this
				.findViewById(R.id.quitWork_img_iv);
		// A remote load needs both a hirer and a non-empty logo path; if either is missing, the
		// bundled placeholder is shown.
		if (NullUtils.isNotNull(job.getHirer())
				&& NullUtils.isNotEmpty(job.getHirer().getLogoUrl())) {
			// The relative logo path is appended to a fixed base address, and the placeholder is
			// also passed to the loader as its fallback resource.
			this.loadLogo(logoView,
					"https://app.example/" + job.getHirer().getLogoUrl(),
					R.drawable.img_particulars);
		} else {
			logoView.setImageResource(R.drawable.img_particulars);
		}
		TextView nameView = (TextView) this
				.findViewById(R.id.quitWork_name_tv);
		// Like the logo, name and address stay empty when there is no hirer.
		nameView.setText(NullUtils.isNotNull(job.getHirer()) ? job.getHirer().getCname() : "");

		TextView addressView = (TextView) this
				.findViewById(R.id.quitWork_address_tv);
		addressView.setText(NullUtils.isNotNull(job.getHirer()) ? job.getHirer().getAddress() : "");

		reasonGroup = (RadioGroup) this.findViewById(R.id.quitWork_rg);
		reasonGroup.setOnCheckedChangeListener(this);

		contentEdit = (EditText) this
				.findViewById(R.id.quitWork_content_et);
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

	private void loadLogo(ImageView imageView, String logoUrl, int resId) {
		// The view is wrapped in a SoftReference so the loader does not hold it strongly.
		new AsynImageLoader(App.getHttpClient(), imageView.getContext())
				.showImageAsyn(new SoftReference<ImageView>(imageView), logoUrl,
						resId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.quitWork_next_bt:
			
			if(this.reasonType.equals("none")){
				Toast.makeText(view.getContext(), "请选择退出类型.", Toast.LENGTH_LONG).show();
			}else if(NullUtils.isEmpty(this.contentEdit.getText().toString())){
				Toast.makeText(view.getContext(), "请输入您的退出原因.", Toast.LENGTH_LONG).show();
			}else if(this.contentEdit.getText().toString().length()<15){
				Toast.makeText(view.getContext(), "退出原因至少15字.", Toast.LENGTH_LONG).show();
			}else{
				this.content = this.contentEdit.getText().toString();
				this.submitQuit();
			}
			break;
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button to a reason code: "other" becomes "0" and the rest become "1" to
		// "4". An unknown id leaves the previous value unchanged.
		switch (checkedId) {
		case R.id.quitWork_thing_rb:
			this.reasonType = "1";
			break;
		case R.id.quitWork_choose_rb:
			this.reasonType = "2";
			break;
		case R.id.quitWork_lie_rb:
			this.reasonType = "3";
			break;
		case R.id.quitWork_different_rb:
			this.reasonType = "4";
			break;
		case R.id.quitWork_other_rb:
			this.reasonType = "0";
			break;
		default:
			break;
		}
	}
	
	public void submitQuit() {
		// The task receives this activity, which holds reasonType, content and job in
		// package-visible fields.
		new QuitWorkSubmitTask(this, this, R.string.loading)
				.execute("");
	}
}
