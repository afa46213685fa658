/*
 * Tests job details and the screens it opens: favourite, call, share, company, other jobs and
 * resume delivery. Each details screen is built from an intent carrying a Job that holds only its
 * sid, and the test waits until its hirer has loaded. click() checks and builds the screen a click
 * starts, await() waits for a start from an asynchronous action, and sendOn() opens delivery for a
 * job and presses send. Tests that need empty favourites and a fresh delivery count use a new
 * account; the others log into the seeded account, whose applications decide the send button.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Job;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job details and what it opens: favourite, call, share, company, delivery. */
@RunWith(RobolectricTestRunner.class)
public class JobsDetailsTest {

	static Intent jobIntent(long sid) throws Exception {
		// Only the sid is filled in; everything the screen shows comes from its own details load.
		return new Intent().putExtra("job", new Job(new JSONObject().put("sid", sid)));
	}

	static JobDetailsActivity details(long sid) throws Exception {
		final JobDetailsActivity a = Robolectric.buildActivity(JobDetailsActivity.class, jobIntent(sid)).setup().get();
		// A non-null hirer marks the end of the details load; views read before it would still be
		// empty.
		Backend.await(() -> a.hirer != null);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view and returns the screen it starts, as the given class. */
	static <T extends Activity> T click(Activity a, int id, Class<T> next) {
		a.findViewById(id).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	static Intent shared(Activity a) {
		// Sharing goes through a chooser, and the intent actually sent is its EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void detailsShowTheJobAndItsHirer() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		JobDetailsActivity a = details(1);
		assertEquals("周末餐厅服务员", text(a, R.id.job_details_aty_title_tv));
		assertEquals("120元/天 日结", text(a, R.id.job_details_aty_price_tv));
		assertEquals("8天", text(a, R.id.job_details_aty_total_day_tv));
		assertEquals("每日10:00至18:00", text(a, R.id.job_details_aty_work_time_tv));
		assertEquals("总共招聘5人", text(a, R.id.job_details_aty_total_num_tv));
		assertEquals("北京星辰餐饮有限公司", text(a, R.id.job_details_aty_company_tv));
		assertEquals("王经理", text(a, R.id.job_details_aty_contact_tv));
		// The requirements appear as five chips, the second being the height requirement.
		assertEquals(5, a.requireFlow.getChildCount());
		assertEquals("男生身高165-190", ((TextView) a.requireFlow.getChildAt(1)).getText().toString());
		// The seeded account has already delivered to job 1.
		assertEquals("已投递", text(a, R.id.job_details_aty_send_btn));
	}

	@Test
	public void sendButtonFollowsTheApplicationThenTheJob() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		String[] expected = { "2已合作", "4已完成", "6已退出", "7已拒绝", "9已关闭", "10投递简历" };
		for (String e : expected) {
			// Each entry is a sid followed by the expected label; stripping non-digits gives the
			// sid, for example "10投递简历" gives 10.
			JobDetailsActivity a = details(Long.parseLong(e.replaceAll("\\D", "")));
			assertEquals(e, a.job.getSid() + text(a, R.id.job_details_aty_send_btn));
			// Only the label that offers a delivery leaves the button enabled.
			assertEquals(e.endsWith("投递简历"), a.sendBtn.isEnabled());
		}
	}

	@Test
	public void favouriteIsStoredWithTheServersMessage() throws Exception {
		Backend.newAccount();
		final JobDetailsActivity a = details(3);
		// On the details screen the operate button adds the job to favourites.
		a.findViewById(R.id.common_lyt_operate_tv).performClick();
		Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A new account has no other favourites, so the first entry of page 1 must be job 3.
		assertEquals(3L, (long) ServerApi.findFavoriteJobs(1).getRecord().optJSONObject("jobPage")
				.optJSONArray("content").optJSONObject(0).optJSONObject("job").optLong("sid"));
	}

	@Test
	public void callConfirmsThenDialsTheJobsTelephone() throws Exception {
		Backend.newAccount();
		final JobDetailsActivity a = details(1);
		// Calling asks for confirmation first, and the call starts only after the positive button.
		a.findViewById(R.id.job_details_aty_call_iv).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13911110001", call.getDataString());
	}

	@Test
	public void shareHandsTitleTextAndLinkToTheShareBoard() throws Exception {
		Backend.newAccount();
		JobDetailsActivity a = details(1);
		a.findViewById(R.id.job_details_aty_share_btn).performClick();
		Intent send = shared(a);
		assertEquals("周末餐厅服务员", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text starts with the head count and pay, and ends with the share link for
		// this job's sid.
		assertTrue(text, text.startsWith("招聘人数5人，工资待遇120元/天，日结"));
		assertTrue(text, text.endsWith("/share/jobDetails?jobSid=1"));
	}

	@Test
	public void companyShowsTheHirerItsOtherJobsAndReputation() throws Exception {
		Backend.newAccount();
		CompanyIntroductionActivity company = click(details(1), R.id.job_details_aty_company_tv,
				CompanyIntroductionActivity.class);
		assertEquals("北京星辰餐饮有限公司", text(company, R.id.company_introduction_aty_name_tv));
		assertEquals("餐饮", text(company, R.id.company_introduction_aty_trade_tv));
		company.findViewById(R.id.company_introduction_aty_evaluate_tv).performClick();
		Intent reputation = shadowOf(company).getNextStartedActivity();
		assertEquals(MyReputationActivity.class.getName(), reputation.getComponent().getClassName());
		// The company passes its hirer's sid on to the reputation screen.
		assertEquals(1L, reputation.getLongExtra("hirerSid", 0));

		final OtherJobActivity others = click(company, R.id.company_introduction_aty_job_tv, OtherJobActivity.class);
		final android.widget.ListView list = (android.widget.ListView) others.findViewById(android.R.id.list);
		// the pull-to-refresh header and footer count as two rows
		Backend.await(() -> list.getAdapter().getCount() > 2);
		// hirer 1 has six jobs; the one shown is left out
		assertEquals(5 + 2, list.getAdapter().getCount());
		// Position 1 is the first job after the header.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(others).getNextStartedActivity();
		assertTrue(((Job) open.getSerializableExtra("job")).getSid() != 1L);
	}

	/**
	 * Waits until a start is recorded, then checks its class; getNextStartedActivity consumes the
	 * intent.
	 */
	static void await(final Activity a, Class<?> next) {
		Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(next.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	static ResumeDeliveryActivity sendOn(Job job) {
		final ResumeDeliveryActivity r = Robolectric.buildActivity(ResumeDeliveryActivity.class,
				new Intent().putExtra("job", job)).setup().get();
		// Clearing earlier toasts lets the wait below end only on this click's own toast or on the
		// confirm dialog.
		ShadowToast.reset();
		r.findViewById(R.id.resume_delivery_aty_send_btn).performClick();
		Backend.await(() -> r.resumeDialog.isShowing() || ShadowToast.getTextOfLatestToast() != null);
		return r;
	}

	@Test
	public void deliverAResume() throws Exception {
		Backend.newAccount();
		final JobDetailsActivity a = details(2);
		a.findViewById(R.id.job_details_aty_send_btn).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ResumeDeliveryActivity.class.getName(), intent.getComponent().getClassName());
		final ResumeDeliveryActivity r = sendOn((Job) intent.getSerializableExtra("job"));
		// A new account starts the day with five deliveries left.
		assertEquals("今天还剩5次投递职位的机会", r.countText.getText().toString());
		r.resumeDialog.findViewById(R.id.resume_dlg_confirm_tv).performClick();
		await(r, DeliverySuccessActivity.class);
		// Leaving the success screen sends the user back, and the details screen then shows the
		// job as delivered.
		Robolectric.buildActivity(DeliverySuccessActivity.class).setup().get()
				.findViewById(R.id.delivery_aty_back_btn).performClick();
		Backend.await(() -> "已投递".equals(text(a, R.id.job_details_aty_send_btn)));
		// The one delivery used leaves four, and the count shows on another job's delivery screen.
		assertEquals("今天还剩4次投递职位的机会", sendOn(details(3).job).countText.getText().toString());
	}

	@Test
	public void deliveryIsRefusedWhenDoneOrOutOfChances() throws Exception {
		Backend.newAccount();
		// Five applications for this account, as many as the five daily chances, so a further
		// delivery finds none left.
		for (long sid : new long[] { 1, 2, 3, 6, 7 }) {
			ServerApi.saveJobPluralist(sid, com.alvatia.jianzhiaw.App.getCurrentUser().getWitkey().getSid(), 3);
		}
		sendOn(details(1).job);
		assertEquals("您已投递过该职位", ShadowToast.getTextOfLatestToast());
		// Job 10 has no application, so delivery is refused only for lack of chances, and no
		// confirm dialog opens.
		ResumeDeliveryActivity r = sendOn(details(10).job);
		assertEquals("无法投递", ShadowToast.getTextOfLatestToast());
		assertTrue(!r.resumeDialog.isShowing());
	}
}
