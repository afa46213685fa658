/*
 * Drives the evaluation and reputation screens through Robolectric against the backend the harness
 * logs into, reusing the list helpers of PositionManagementTest. Each test builds an activity,
 * waits for its asynchronous loads with loaded(), then reads rows and TextViews. A screen opened
 * by a click is built from the intent its shadow recorded, so each click must come before the
 * build that consumes it. The first test changes server state, moving a job from the unrated tab
 * to the rated one and shifting the hirer's averages, and its later assertions depend on that
 * change.
 */
package com.alvatia.jianzhiaw.activity;

import static com.alvatia.jianzhiaw.activity.PositionManagementTest.loaded;
import static com.alvatia.jianzhiaw.activity.PositionManagementTest.row;
import static com.alvatia.jianzhiaw.activity.PositionManagementTest.rows;
import static com.alvatia.jianzhiaw.activity.PositionManagementTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating a hirer, the user's own reputation and a hirer's reputation. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationReputationTest {

	/**
	 * Unwraps the pull-to-refresh widget into its inner ListView, because rows(), row() and
	 * performItemClick work on the plain list; the cast fails if the id is not a
	 * PullToRefreshListView.
	 */
	static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/**
	 * Searches from the window's decor view rather than from a row, so it finds a TextView
	 * anywhere on the activity's screen.
	 */
	static String shown(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void ratingAHirerMovesTheJobToRatedAndRecomputesTheHirer() throws Exception {
		// 13800000003 is seeded with one finished, unrated job (车展礼仪 of 北京博学教育咨询中心) for this test only.
		Backend.login("13800000003", Backend.PASSWORD);
		MyEvaluationActivity evaluations = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
		// The first page loads asynchronously after setup, so rows are counted only after loaded()
		// returns.
		loaded();
		ListView list = list(evaluations, R.id.myEvaluation_lv);
		assertEquals(1, rows(list));
		assertEquals("车展礼仪", text(row(list, 0), R.id.wait_evaluation_title_tv));
		// The click only records an intent on the shadow; the next statement consumes it, and the
		// job reaches the form only through that intent.
		row(list, 0).findViewById(R.id.wait_evaluation_evaluatin_bt).performClick();

		EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
				shadowOf(evaluations).getNextStartedActivity()).setup().get();
		((RatingBar) evaluate.findViewById(R.id.evaluate_hirerReal_rb)).setRating(3);
		// Each check box picks one grade for one question; the rating page later shows these as
		// 非常满意 (info 5), 差 (speed 2) and 满意 (work 4), and the 3-star rating as 一般.
		evaluate.findViewById(R.id.evaluate_info_5_cb).performClick();
		evaluate.findViewById(R.id.evaluate_speed_2_cb).performClick();
		evaluate.findViewById(R.id.evaluate_work_4_cb).performClick();
		((EditText) evaluate.findViewById(R.id.evaluate_content_et)).setText("信息属实，工资发得慢。");
		evaluate.findViewById(R.id.evaluate_submit_bt).performClick();
		// Submitting is asynchronous, and waiting for the form to finish ensures the server holds
		// the rating before the next screen and the tabs are read.
		Backend.await(evaluate::isFinishing);
		CompleteEvaluateActivity complete = Robolectric.buildActivity(CompleteEvaluateActivity.class,
				shadowOf(evaluate).getNextStartedActivity()).setup().get();
		// The completion screen names the hirer of the job just rated, taken from the intent the
		// form passed on.
		assertEquals("北京博学教育咨询中心", shown(complete, R.id.doneEvaluate_name_tv));

		evaluations.onPullUpToRefresh(null); // a second page, then the other tab starts from page 1
		loaded();
		// Switching tab starts a new load, so loaded() must follow before rows are counted.
		evaluations.findViewById(R.id.myEvaluation_done_rb).performClick();
		loaded();
		// The rated tab has exactly the job just rated, which shows that paging restarted from
		// page 1 after the pull-up above.
		assertEquals(1, rows(list));
		row(list, 0).findViewById(R.id.doneEvaluate_company_rl).performClick();
		WitkeyEvaluateHirerActivity rating = Robolectric.buildActivity(WitkeyEvaluateHirerActivity.class,
				shadowOf(evaluations).getNextStartedActivity()).setup().get();
		assertEquals("一般", shown(rating, R.id.hirerEvaluate_good_tv));
		assertEquals("非常满意", shown(rating, R.id.hirerEvaluate_info_tv));
		assertEquals("差", shown(rating, R.id.hirerEvaluate_speed_tv));
		assertEquals("满意", shown(rating, R.id.hirerEvaluate_work_tv));
		assertEquals("信息属实，工资发得慢。", shown(rating, R.id.hirerEvaluate_content_tv));
		// Back on the unrated tab the job is gone, so the list is empty.
		evaluations.findViewById(R.id.myEvaluation_todo_rb).performClick();
		loaded();
		assertEquals(0, rows(list));

		// The hirer's pay-speed average falls from 3 ((5+1)/2) to 2.7 ((5+1+2)/3).
		MyReputationActivity hirer = Robolectric.buildActivity(MyReputationActivity.class,
				new Intent().putExtra("hirerSid", Long.valueOf(3))).setup().get();
		loaded();
		// The count now includes the new rating, and the pay-speed label for the lower average
		// reads 差.
		assertEquals("总评3条", shown(hirer, R.id.myReputation_evaluationCount_tv));
		assertEquals("差", shown(hirer, R.id.myReputation_onTimeMessage_tv));
	}

	@Test
	public void evaluateFormNeedsEveryScoreThenAComment() {
		// Built without an intent or a login, because the form refuses every submit below before
		// it starts another screen.
		EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
		View submit = evaluate.findViewById(R.id.evaluate_submit_bt);
		((EditText) evaluate.findViewById(R.id.evaluate_content_et)).setText("很好");
		((RatingBar) evaluate.findViewById(R.id.evaluate_hirerReal_rb)).setRating(4);
		evaluate.findViewById(R.id.evaluate_info_4_cb).performClick();
		evaluate.findViewById(R.id.evaluate_speed_4_cb).performClick();
		// The work score is still missing, so the score toast appears even though a comment is
		// set: scores are checked before the comment.
		submit.performClick();
		assertEquals("请给雇主打分.", ShadowToast.getTextOfLatestToast());
		evaluate.findViewById(R.id.evaluate_work_2_cb).performClick();
		// A second box in the same row replaces the first pick (4 becomes 2), and the description
		// follows the latest pick.
		evaluate.findViewById(R.id.evaluate_info_2_cb).performClick();
		assertEquals("不满", shown(evaluate, R.id.tv_info_desc));
		((EditText) evaluate.findViewById(R.id.evaluate_content_et)).setText("");
		// With every score set but an empty comment, the comment toast appears instead.
		submit.performClick();
		assertEquals("请输入您对雇主的印象.", ShadowToast.getTextOfLatestToast());
		// Neither refused submit started a screen.
		assertEquals(null, shadowOf(evaluate).getNextStartedActivity());
	}

	@Test
	public void myReputationShowsCountsAveragesAndRatingsByGrade() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		MyReputationActivity reputation = Robolectric.buildActivity(MyReputationActivity.class).setup().get();
		loaded();
		// The header summarises the ratings of the logged-in user: the total, the bad count on its
		// filter button and the on-time label.
		assertEquals("总评3条", shown(reputation, R.id.myReputation_evaluationCount_tv));
		assertEquals("差评 1", shown(reputation, R.id.myReputation_bad_rb));
		assertEquals("差", shown(reputation, R.id.myReputation_onTimeMessage_tv));
		ListView list = list(reputation, R.id.myReputation_pullToRefresh_lv);
		assertEquals(3, rows(list));
		// Loading a second page first proves that choosing a filter restarts at page 1; otherwise
		// the single bad rating could be missed.
		reputation.onPullUpToRefresh(null); // a second page, then the filter starts from page 1
		loaded();
		reputation.findViewById(R.id.myReputation_bad_rb).performClick();
		loaded();
		assertEquals(1, rows(list));
		// Position 0 of the refreshable view is the pull-to-refresh header, so 1 is the first
		// rating.
		list.performItemClick(null, 1, 1);
		// From the user's own reputation a row opens HirerEvaluateWitkeyActivity, the rating a
		// hirer gave this user.
		HirerEvaluateWitkeyActivity rating = Robolectric.buildActivity(HirerEvaluateWitkeyActivity.class,
				shadowOf(reputation).getNextStartedActivity()).setup().get();
		assertEquals("问卷调查员", shown(rating, R.id.hirerEvaluate_title_tv));
		assertEquals("迟到早退。", shown(rating, R.id.hirerEvaluate_content_tv));
		// Choosing the all filter reloads the three ratings.
		reputation.findViewById(R.id.myReputation_all_rb).performClick();
		loaded();
		assertEquals(3, rows(list));
	}

	@Test
	public void hirerReputationFromCompanyIntroductionShowsTheSeekersRatings() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		// A Hirer holding only sid and cname is enough for the company screen to pass the hirer's
		// sid on.
		Intent intent = new Intent().putExtra("company", new Hirer(new JSONObject("{\"sid\":1,\"cname\":\"北京星辰餐饮有限公司\"}")));
		CompanyIntroductionActivity company = Robolectric.buildActivity(CompanyIntroductionActivity.class, intent)
				.setup().get();
		company.findViewById(R.id.company_introduction_aty_evaluate_tv).performClick();
		// The reputation screen opened from a company receives that hirer's sid, so it shows the
		// ratings seekers gave the hirer instead of the user's own.
		MyReputationActivity reputation = Robolectric.buildActivity(MyReputationActivity.class,
				shadowOf(company).getNextStartedActivity()).setup().get();
		loaded();
		assertEquals("总评1条", shown(reputation, R.id.myReputation_evaluationCount_tv));
		// For a hirer the two summary rows switch their labels to pay speed and work environment.
		assertEquals("发放速度工资", shown(reputation, R.id.myReputation_onTimeLabel_tv));
		assertEquals("非常满意", shown(reputation, R.id.myReputation_onTimeMessage_tv));
		assertEquals("工作环境", shown(reputation, R.id.myReputation_qualityLabel_tv));
		assertEquals("满意", shown(reputation, R.id.myReputation_qualityMessage_tv));
		ListView list = list(reputation, R.id.myReputation_pullToRefresh_lv);
		// Each row names the seeker who gave the rating.
		assertEquals("李芳", text(row(list, 0), R.id.myReputation_item_company_tv));
		list.performItemClick(null, 1, 1);
		// Here a row opens WitkeyEvaluateHirerActivity, the seeker-to-hirer view, not the screen
		// opened from the user's own reputation.
		WitkeyEvaluateHirerActivity rating = Robolectric.buildActivity(WitkeyEvaluateHirerActivity.class,
				shadowOf(reputation).getNextStartedActivity()).setup().get();
		assertEquals("雇主很好，推荐。", shown(rating, R.id.hirerEvaluate_content_tv));
		// The hirer's one rating is not bad, so the bad filter leaves the list empty.
		reputation.findViewById(R.id.myReputation_bad_rb).performClick();
		loaded();
		assertEquals(0, rows(list));
	}
}
