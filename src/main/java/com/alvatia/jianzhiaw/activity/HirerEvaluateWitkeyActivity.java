/*
 * Displays an employer's rating of a witkey for one job, read from the "job" Serializable extra of
 * the launching intent. initViews fills in the avatar; the star and smile icons and satisfaction
 * texts that DisplayMapper picks from the score, real, on-time and quality values; the job title;
 * the witkey name; and the comment. The activity is its own click listener and handles only the
 * back icon. The avatar loads through AsynImageLoader with the app's shared HTTP client, or falls
 * back to a default drawable.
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

public class HirerEvaluateWitkeyActivity extends BaseActivity implements OnClickListener {
	private WitkeyJobs job;
	private ImageView avatarImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hirer_evaluate_witkey);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

        initTitleBar();
        initViews();
	}
	
	private void initTitleBar() {
        ImageView backIv = (ImageView) findViewById(R.id.common_lyt_back_iv);
        TextView titleTv = (TextView) findViewById(R.id.common_lyt_title_tv);
        
        titleTv.setText("雇主评价");
        backIv.setOnClickListener(this);
	}

	private void initViews() {
		// The cast expects the extra to be a WitkeyJobs, and every view filled below reads from
		// it, so the extra must be present.
		job = (WitkeyJobs) getIntent().getSerializableExtra("job");
		avatarImage = (ImageView) findViewById(R.id.hirerEvaluate_img_iv);
		// The attachment is checked before its URL, so a missing attachment skips the URL lookup
		// and shows the default avatar.
		if (NullUtils.isNotNull(job.getWitkey().getAttachment()) && (NullUtils.isNotEmpty(job.getWitkey().getAttachment().getUrl()))) {
			// The stored attachment path is appended to a fixed server prefix to form the download
			// address.
			loadAvatar(avatarImage, "https://server.jobs.example/" + job.getWitkey().getAttachment().getUrl(), R.drawable.img_user);
        }else{
        	avatarImage.setImageResource(R.drawable.img_user);
        }
		
		((ImageView)findViewById(R.id.hirerEvaluate_good_status_iv)).setImageResource(DisplayMapper.getBigStarIcon(job.getWitkeyScore()));
		((ImageView)findViewById(R.id.hirerEvaluate_info_status_iv)).setImageResource(DisplayMapper.getSmileIcon(job.getWitkeyReal()));
		((ImageView)findViewById(R.id.hirerEvaluate_speed_status_iv)).setImageResource(DisplayMapper.getSmileIcon(job.getOnTime()));
		((ImageView)findViewById(R.id.hirerEvaluate_work_status_iv)).setImageResource(DisplayMapper.getSmileIcon(job.getQuality()));
		
		((TextView)findViewById(R.id.hirerEvaluate_title_tv)).setText(job.getJob().getTitle());
		((TextView)findViewById(R.id.hirerEvaluate_user_tv)).setText(job.getWitkey().getCname());
		((TextView)findViewById(R.id.hirerEvaluate_good_tv)).setText(DisplayMapper.getSatisfactionText(job.getWitkeyScore().intValue()));
		((TextView)findViewById(R.id.hirerEvaluate_info_tv)).setText(DisplayMapper.getSatisfactionText(job.getWitkeyReal().intValue()));
		((TextView)findViewById(R.id.hirerEvaluate_speed_tv)).setText(DisplayMapper.getSatisfactionText(job.getOnTime().intValue()));
		((TextView)findViewById(R.id.hirerEvaluate_work_tv)).setText(DisplayMapper.getSatisfactionText(job.getQuality().intValue()));
		
		((TextView)findViewById(R.id.hirerEvaluate_content_tv)).setText(job.getWitkeyComment());
	}

	private void loadAvatar(ImageView avatarImg, String url, int defaultDrawableId){
        // Holding the view through a SoftReference lets it be collected if memory runs short
        // before the download finishes.
        SoftReference<ImageView> imageReference = new SoftReference<ImageView>(avatarImg);
        // A new loader is built on every call from the shared App HTTP client and the view's
        // context, and the default drawable id is passed along with the URL.
        new AsynImageLoader(App.getHttpClient(), avatarImg.getContext()).showImageAsyn(imageReference, url, defaultDrawableId);
    }
	
	@Override
	public void onClick(View v) {
		// Any id other than the back icon is ignored.
		switch (v.getId()) {

        case R.id.common_lyt_back_iv:
            onBackPressed();
            break;

        default :
            break;

        }		
	}

}
