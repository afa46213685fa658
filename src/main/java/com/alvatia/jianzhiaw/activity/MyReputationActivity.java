/*
 * Shows a reputation screen in one of two modes, chosen by whether the starting intent carries a
 * hirerSid extra: without it, the current user's own ratings taken from
 * App.getCurrentUser().getWitkey(); with it, a hirer's ratings. A header with name, portrait,
 * total count, a star icon and three smile ratings is filled by showWitkeyReputation or
 * showHirerReputation. The paged job list below it is filled by showJobs, which replaces the list
 * on page 1 and appends otherwise. The refresh, filter and restart handlers each branch on
 * hirerSid to pick which task to start, and the two header methods are where the filter listener
 * gets registered.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ReputationAdapter;
import com.alvatia.jianzhiaw.config.DisplayMapper;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.alvatia.jianzhiaw.domain.Witkey;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyReputationActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		OnCheckedChangeListener, OnRefreshListener2<ListView> {

	private LinearLayout noRecordLayout;
	private ImageView portraitIv;
	private TextView nameTv;
	private TextView evaluationCountTv;
	private ImageView starStatusIv;
	private ImageView infoStatusIv;
	private TextView infoMessageTv;
	private ImageView onTimeStatusIv;
	private TextView onTimeMessageTv;
	private ImageView qualityStatusIv;
	private TextView qualityMessageTv;

	private RadioGroup filterGroup;
	private RadioButton allRb;
	private RadioButton goodRb;
	private RadioButton normalRb;
	private RadioButton badRb;
	PullToRefreshListView listView;
	private ReputationAdapter adapter;

	private List<WitkeyJobs> jobs;

	private TextView infoLabelTv;
	private TextView onTimeLabelTv;
	private TextView qualityLabelTv;

	/**
	 * True only while the "all" filter is checked; it is changed together with ratingFilter.
	 */
	boolean showAll = true;
	/**
	 * Rating filter chosen by the radio group: -2 for all, 1 for good, 0 for normal and -1 for
	 * bad.
	 */
	int ratingFilter = -2;
	int pageIndex = 1;

	Witkey witkey;
	Hirer hirer;
	/**
	 * Stays null unless the intent has a hirerSid extra; every mode branch in this class tests it
	 * with NullUtils.isNull.
	 */
	Long hirerSid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_reputation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		// hirerSid has to be read before initTitleBar, because the title text depends on it; the
		// -1 default is only reached when the extra exists but is not a long.
		if (getIntent().hasExtra("hirerSid")) {
			this.hirerSid = getIntent().getLongExtra("hirerSid", -1l);
		}

		initTitleBar();
		initViews();

		// Own mode can fill the header at once from the current user's data, while hirer mode
		// starts a separate load; the adapter gets false in own mode and true in hirer mode.
		if (NullUtils.isNull(hirerSid)) {
			showWitkeyReputation();
			loadMyReputation();
			adapter.setWitkeyView(false);
		} else {
			loadHirerReputation();
			adapter.setWitkeyView(true);
		}
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) this.findViewById(R.id.common_lyt_title_tv)).setText(NullUtils.isNull(hirerSid) ? "我的口碑"
				: "雇主评价");
	}

	private void initViews() {
		// In own mode the header data comes from the current user object loaded here rather than
		// from a request.
		witkey = App.getCurrentUser().getWitkey();
		jobs = new ArrayList<WitkeyJobs>();
		adapter = new ReputationAdapter(jobs);
		nameTv = (TextView) this.findViewById(R.id.myReputation_name_tv);
		evaluationCountTv = (TextView) this.findViewById(R.id.myReputation_evaluationCount_tv);
		starStatusIv = (ImageView) this.findViewById(R.id.myReputation_starStatus_iv);
		portraitIv = (ImageView) this.findViewById(R.id.myReputation_portrait_iv);
		infoStatusIv = (ImageView) this.findViewById(R.id.myReputation_infoStatus_iv);
		onTimeStatusIv = (ImageView) this.findViewById(R.id.myReputation_onTimeStatus_iv);
		qualityStatusIv = (ImageView) this.findViewById(R.id.myReputation_qualityStatus_iv);
		infoMessageTv = (TextView) this.findViewById(R.id.myReputation_infoMessage_tv);
		onTimeMessageTv = (TextView) this.findViewById(R.id.myReputation_onTimeMessage_tv);
		qualityMessageTv = (TextView) this.findViewById(R.id.myReputation_qualityMessage_tv);

		filterGroup = (RadioGroup) this.findViewById(R.id.myReputation_rg);
		allRb = (RadioButton) this.findViewById(R.id.myReputation_all_rb);
		goodRb = (RadioButton) this.findViewById(R.id.myReputation_good_rb);
		normalRb = (RadioButton) this.findViewById(R.id.myReputation_normal_rb);
		badRb = (RadioButton) this.findViewById(R.id.myReputation_bad_rb);
		listView = (PullToRefreshListView) this.findViewById(R.id.myReputation_pullToRefresh_lv);
		noRecordLayout = (LinearLayout) findViewById(R.id.myReputation_no_record_ll);
		listView.setEmptyView(noRecordLayout);
		
		// The empty view is set before the adapter, so an empty jobs list shows the no-record
		// layout.
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		infoLabelTv = (TextView) this.findViewById(R.id.myReputation_infoLabel_tv);
		onTimeLabelTv = (TextView) this.findViewById(R.id.myReputation_onTimeLabel_tv);
		qualityLabelTv = (TextView) this.findViewById(R.id.myReputation_qualityLabel_tv);
	}

	final void showWitkeyReputation() {
		infoLabelTv.setText("信息真实");
		onTimeLabelTv.setText("按时到场");
		qualityLabelTv.setText("工作质量");

		// The portrait is loaded only when the attachment exists and has a non-empty URL;
		// otherwise the default user image is shown directly.
		if (NullUtils.isNotNull(witkey.getAttachment()) && NullUtils.isNotEmpty(witkey.getAttachment().getUrl())) {
			loadPortrait(portraitIv, "https://server.example/" + witkey.getAttachment().getUrl(), R.drawable.img_user);
		} else {
			portraitIv.setImageResource(R.drawable.img_user);
		}

		if (NullUtils.isNotEmpty(witkey.getCname())) {
			nameTv.setText(witkey.getCname());
		} else {
			nameTv.setText("");
		}

		// 评论统计
		if (NullUtils.isNotNull(witkey.getBadCount()) && NullUtils.isNotNull(witkey.getGoodCount())
				&& NullUtils.isNotNull(witkey.getNormalCount())) {
			evaluationCountTv.setText("总评"
					+ (witkey.getBadCount() + witkey.getGoodCount() + witkey.getNormalCount()) + "条");
			allRb.setText("全部 "
					+ (witkey.getBadCount() + witkey.getGoodCount() + witkey.getNormalCount()));
		} else {
			evaluationCountTv.setText("");
			allRb.setText("");
		}

		if (NullUtils.isNotNull(witkey.getGoodCount())) {
			goodRb.setText("好评 " + witkey.getGoodCount());
		} else {
			goodRb.setText("");
		}

		if (NullUtils.isNotNull(witkey.getNormalCount())) {
			normalRb.setText("中评 " + witkey.getNormalCount());
		} else {
			normalRb.setText("");
		}

		if (NullUtils.isNotNull(witkey.getBadCount())) {
			badRb.setText("差评 " + witkey.getBadCount());
		} else {
			badRb.setText("");
		}

		// Each average is passed through intValue() before DisplayMapper picks an icon or text; a
		// missing average falls back to the zero star or zero smile icon, and the smile rows also
		// get the fixed lowest text.
		if (NullUtils.isNotNull(witkey.getTotalAverage())) {
			starStatusIv.setImageResource(DisplayMapper.getStarIcon(witkey.getTotalAverage().intValue()));
		} else {
			starStatusIv.setImageResource(R.drawable.icon_star_0);
		}

		if (NullUtils.isNotNull(witkey.getRealAverage())) {
			infoStatusIv.setImageResource(DisplayMapper.getSmileIcon(witkey.getRealAverage().intValue()));
			infoMessageTv.setText(DisplayMapper.getSatisfactionText(witkey.getRealAverage().intValue()));
		} else {
			infoStatusIv.setImageResource(R.drawable.icon_smile_0);
			infoMessageTv.setText("很差");
		}

		if (NullUtils.isNotNull(witkey.getOnTimeAverage())) {
			onTimeStatusIv.setImageResource(DisplayMapper.getSmileIcon(witkey.getOnTimeAverage().intValue()));
			onTimeMessageTv.setText(DisplayMapper.getSatisfactionText(witkey.getOnTimeAverage().intValue()));
		} else {
			onTimeStatusIv.setImageResource(R.drawable.icon_smile_0);
			onTimeMessageTv.setText("很差");
		}

		if (NullUtils.isNotNull(witkey.getQualityAverage())) {
			qualityStatusIv.setImageResource(DisplayMapper.getSmileIcon(witkey.getQualityAverage().intValue()));
			qualityMessageTv.setText(DisplayMapper.getSatisfactionText(witkey.getQualityAverage().intValue()));
		} else {
			qualityStatusIv.setImageResource(R.drawable.icon_smile_0);
			qualityMessageTv.setText("很差");
		}

		// The filter listener is registered only after the header is filled, so filter changes are
		// not handled before then.
		filterGroup.setOnCheckedChangeListener(this);
	}

	public void loadMyReputation() {
		new MyReputationLoadTask(this, this, R.string.loading).execute("");
	}

	private void loadHirerReputation() {
		new MyReputationHirerTask(this, this, R.string.loading).execute("");
	}

	/**
	 * A new AsynImageLoader is created for each call, and the image view is passed wrapped in a
	 * SoftReference; defaultRid is the image handed to the loader along with the URL.
	 */
	private void loadPortrait(ImageView iv, String logoUrl, int defaultRid) {
		AsynImageLoader portraitLoader = new AsynImageLoader(App.getHttpClient(), iv.getContext());
		portraitLoader.showImageAsyn(new SoftReference<ImageView>(iv), logoUrl, defaultRid);
	}

	final void showJobs(JSONObject data) {
		// Page 1 replaces the list and scrolls to the top; later pages are appended.
		if (pageIndex == 1) {
			jobs.clear();
			listView.getRefreshableView().smoothScrollToPosition(0);
		}

		jobs.addAll(WitkeyJobs.listFromJSONArray(data.optJSONObject("jobPluralistPage").optJSONArray("content"),
				WitkeyJobs.class));
		adapter.notifyDataSetChanged();

		listView.onRefreshComplete();
		// With totalPages 4, pages 1 to 3 allow pulling both ways and page 4 only pull-down; a
		// missing totalPages counts as 0.
		listView.setMode(data.optJSONObject("jobPluralistPage").optInt("totalPages") > pageIndex ? Mode.BOTH
				: Mode.PULL_FROM_START);

	}

	/**
	 * Fills the same header views as showWitkeyReputation, but relabels the second and third rows
	 * and feeds them the pay-speed and environment averages; hirer must be non-null before this
	 * runs.
	 */
	final void showHirerReputation() {
		infoLabelTv.setText("信息真实");
		onTimeLabelTv.setText("发放速度工资");
		qualityLabelTv.setText("工作环境");

		// Unlike own mode, the hirer portrait comes from a logo URL field and has no attachment to
		// check for null.
		if (NullUtils.isNotEmpty(hirer.getLogoUrl())) {
			loadPortrait(portraitIv, "https://server.example/" + hirer.getLogoUrl(), R.drawable.img_user);
		} else {
			portraitIv.setImageResource(R.drawable.img_user);
		}

		if (NullUtils.isNotEmpty(hirer.getCname())) {
			nameTv.setText(hirer.getCname());
		} else {
			nameTv.setText("");
		}

		// 评论统计
		if (NullUtils.isNotNull(hirer.getBadCount()) && NullUtils.isNotNull(hirer.getGoodCount())
				&& NullUtils.isNotNull(hirer.getNormalCount())) {
			evaluationCountTv.setText("总评"
					+ (hirer.getBadCount() + hirer.getGoodCount() + hirer.getNormalCount()) + "条");
			allRb.setText("全部 "
					+ (hirer.getBadCount() + hirer.getGoodCount() + hirer.getNormalCount()));
		} else {
			evaluationCountTv.setText("");
			allRb.setText("");
		}

		if (NullUtils.isNotNull(hirer.getGoodCount())) {
			goodRb.setText("好评 " + hirer.getGoodCount());
		} else {
			goodRb.setText("");
		}

		if (NullUtils.isNotNull(hirer.getNormalCount())) {
			normalRb.setText("中评 " + hirer.getNormalCount());
		} else {
			normalRb.setText("");
		}

		if (NullUtils.isNotNull(hirer.getBadCount())) {
			badRb.setText("差评 " + hirer.getBadCount());
		} else {
			badRb.setText("");
		}

		if (NullUtils.isNotNull(hirer.getTotalAverage())) {
			starStatusIv.setImageResource(DisplayMapper.getStarIcon(hirer.getTotalAverage().intValue()));
		} else {
			starStatusIv.setImageResource(R.drawable.icon_star_0);
		}

		if (NullUtils.isNotNull(hirer.getRealAverage())) {
			infoStatusIv.setImageResource(DisplayMapper.getSmileIcon(hirer.getRealAverage().intValue()));
			infoMessageTv.setText(DisplayMapper.getSatisfactionText(hirer.getRealAverage().intValue()));
		} else {
			infoStatusIv.setImageResource(R.drawable.icon_smile_0);
			infoMessageTv.setText("很差");
		}

		if (NullUtils.isNotNull(hirer.getPaySpeedAverage())) {
			onTimeStatusIv.setImageResource(DisplayMapper.getSmileIcon(hirer.getPaySpeedAverage().intValue()));
			onTimeMessageTv.setText(DisplayMapper.getSatisfactionText(hirer.getPaySpeedAverage().intValue()));
		} else {
			onTimeStatusIv.setImageResource(R.drawable.icon_smile_0);
			onTimeMessageTv.setText("很差");
		}

		if (NullUtils.isNotNull(hirer.getEnvironmentAverage())) {
			qualityStatusIv.setImageResource(DisplayMapper.getSmileIcon(hirer.getEnvironmentAverage().intValue()));
			qualityMessageTv.setText(DisplayMapper.getSatisfactionText(hirer.getEnvironmentAverage().intValue()));
		} else {
			qualityStatusIv.setImageResource(R.drawable.icon_smile_0);
			qualityMessageTv.setText("很差");
		}

		filterGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Pull-down reloads page 1 with the list task for the current mode; in hirer mode this is
	 * MyReputationListTask, not the MyReputationHirerTask used for the first load.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		if (NullUtils.isNull(hirerSid)) {
			loadMyReputation();
		} else {
			loadReputationPage();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page; showJobs appends it because pageIndex is then above 1.
		pageIndex++;
		if (NullUtils.isNull(hirerSid)) {
			loadMyReputation();
		} else {
			loadReputationPage();
		}
	}

	private void loadReputationPage() {
		new MyReputationListTask(this, this, R.string.loading).execute("");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id outside these four cases leaves both filter fields unchanged, but the reload below
		// still runs.
		switch (checkedId) {
		case R.id.myReputation_all_rb:
			ratingFilter = -2;
			showAll = true;
			break;
		case R.id.myReputation_good_rb:
			ratingFilter = 1;
			showAll = false;
			break;
		case R.id.myReputation_normal_rb:
			ratingFilter = 0;
			showAll = false;
			break;
		case R.id.myReputation_bad_rb:
			ratingFilter = -1;
			showAll = false;
			break;
		}

		// Every filter change reloads from page 1 through the same task that a refresh uses in
		// this mode.
		pageIndex = 1;
		if (NullUtils.isNull(hirerSid)) {
			loadMyReputation();
		} else {
			loadReputationPage();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lyt_back_iv:
			MyReputationActivity.this.onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The code treats position 1 as the first job, so position 1 opens jobs.get(0); the whole
		// WitkeyJobs entry is passed as the "job" extra.
		intent.putExtra("job", jobs.get(position - 1));

		// Own mode opens the hirer-evaluates-witkey screen and hirer mode opens the
		// witkey-evaluates-hirer screen.
		if (NullUtils.isNull(hirerSid)) {
			startActivity(intent.setClass(this, HirerEvaluateWitkeyActivity.class));
		} else {
			startActivity(intent.setClass(this, WitkeyEvaluateHirerActivity.class));
		}
	}

	/**
	 * Starts MyReputationWitkeyTask; in this class it is called only from onRestart in own mode.
	 */
	public void reloadMyReputation() {
		new MyReputationWitkeyTask(this, this, R.string.loading).execute("");
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Own mode reruns both the user reload and the list load, from page 1. Hirer mode reloads
		// the hirer.
		pageIndex = 1;
		if (NullUtils.isNull(hirerSid)) {
			reloadMyReputation();
			loadMyReputation();
		} else {
			// Hirer mode repeats the initial hirer load instead of the paged list task that
			// refreshes use.
			loadHirerReputation();
		}

	}
}
