/*
 * Tests the two-step employer report flow. EmployersReportActivity takes a report type and a
 * reason, then PositionManagementNextActivity takes a name and phone and commits. The flow is
 * entered from job details or from a position-management row. Helpers chain the steps:
 * reportFromDetails opens the report screen from job 1, secondStep fills REASON and builds the
 * screen its intent starts, and commit fills the contact fields and returns the resulting toast
 * via next. Static values such as Constants.serviceHotline and the user's name are set before the
 * later screens read them.
 */
package com.alvatia.jianzhiaw.activity;

import static com.alvatia.jianzhiaw.activity.JobsDetailsTest.details;
import static com.alvatia.jianzhiaw.activity.JobsDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.view.CustomerServiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reporting an employer (from job details and from position management), and sharing a taken job. */
@RunWith(RobolectricTestRunner.class)
public class JobsReportTest {

	/**
	 * 36 characters, inside the 30 to 500 range that the first step enforces, so it always passes
	 * that check.
	 */
	static final String REASON = "雇主在面试时要求先交三百元体检费，并且不提供任何收据，电话也无法再打通。";

	static EmployersReportActivity reportFromDetails() throws Exception {
		JobDetailsActivity a = details(1);
		// The intent this click starts is handed to buildActivity so the report screen receives
		// the job's extras.
		a.findViewById(R.id.job_details_aty_report_tv).performClick();
		return Robolectric.buildActivity(EmployersReportActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
	}

	static String next(View button) {
		// Reset first so the returned text belongs to this click only; a click that shows no toast
		// gives null, not an older toast.
		ShadowToast.reset();
		button.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	static PositionManagementNextActivity secondStep(EmployersReportActivity report) {
		// A report type must already be selected; otherwise the click only toasts, no activity
		// starts and the intent below is null.
		report.reportEdit.setText(REASON);
		report.nextButton.performClick();
		Intent intent = shadowOf(report).getNextStartedActivity();
		return Robolectric.buildActivity(PositionManagementNextActivity.class, intent).setup().get();
	}

	static String commit(PositionManagementNextActivity next, String name, String phone) {
		next.nameEdit.setText(name);
		next.phoneEdit.setText(phone);
		// Returns the commit's toast, so a validation failure shows up as its message.
		return next(next.commitButton);
	}

	@Test
	public void reportAnEmployer() throws Exception {
		Backend.newAccount();
		// The commit below uses this name and the current user's phone, and it is accepted with
		// that pair.
		App.getCurrentUser().getWitkey().setCname("李四");
		// Set before the success screen is built, because its phone button opens the customer
		// service dialog.
		Constants.serviceHotline = "400-800-1234";
		EmployersReportActivity report = reportFromDetails();
		assertEquals("北京星辰餐饮有限公司", text(report, R.id.employersReport_name_tv));
		assertEquals(View.VISIBLE, report.findViewById(R.id.evaluate_isCentry_Iv).getVisibility());
		// This type becomes reportType 3 on the second step; the pay type gives 8 and the other
		// type gives 0.
		report.findViewById(R.id.employerReport_work_rb).performClick();
		final PositionManagementNextActivity next = secondStep(report);
		assertEquals(3, next.reportType);
		commit(next, "李四", App.getCurrentUser().getWitkey().getTelephone());
		JobsDetailsTest.await(next, PositionManagementSuccesActivity.class);
		// Built without an intent, since the success screen needs no extras for its phone button.
		PositionManagementSuccesActivity done = Robolectric.buildActivity(PositionManagementSuccesActivity.class)
				.setup().get();
		done.findViewById(R.id.positionManagementSuccess_phone_ib).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerServiceDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void eachStepChecksItsFields() throws Exception {
		Backend.newAccount();
		EmployersReportActivity report = reportFromDetails();
		assertEquals("联系方式虚假", text(report, R.id.employerReport_inconsistent_rb));
		// The type is checked before the reason: with neither given, the type message comes first.
		assertEquals("请选择举报类型.", next(report.nextButton));
		report.findViewById(R.id.employerReport_other_rb).performClick();
		assertEquals("请输入举报原因.", next(report.nextButton));
		report.reportEdit.setText("太短了");
		// A 3-character reason is below the 30-character minimum.
		assertEquals("举报内容至少30字.", next(report.nextButton));
		// 501 characters, one over the 500 limit.
		report.reportEdit.setText("很".repeat(501));
		assertEquals("举报内容不能超过500字.", next(report.nextButton));

		PositionManagementNextActivity next = secondStep(report);
		// The other type maps to reportType 0.
		assertEquals(0, next.reportType);
		// Checks run in order: name present, phone present, phone format, then name and phone
		// together. "12345" fails the format, while a landline-style number passes the format but
		// fails the final check.
		assertEquals("请留下您的姓名.", commit(next, "", ""));
		assertEquals("请留下您的电话.", commit(next, "张三", ""));
		assertEquals("请留下正确的联系电话.", commit(next, "张三", "12345"));
		assertEquals("您输入的姓名或联系电话不正确,请重新输入.", commit(next, "张三", "0755-12345678"));
		assertEquals("您输入的姓名或联系电话不正确,请重新输入.", commit(next, "李四", Backend.MOBILE));
	}

	@Test
	public void positionManagementSharesAndReportsATakenJob() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		final PositionManagementActivity a = Robolectric.buildActivity(PositionManagementActivity.class).setup().get();
		// The adapter is read directly below, so the jobs must have arrived first.
		Backend.await(() -> !a.jobs.isEmpty());
		// The activity's own adapter has no header, so position 0 is the first job.
		View row = a.adapter.getView(0, null, (android.view.ViewGroup) a.findViewById(android.R.id.list));
		row.findViewById(R.id.positionManagement_item_shareFriends_tv).performClick();
		Intent send = JobsDetailsTest.shared(a);
		assertEquals("初中数学家教", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text opens with the job's headcount, pay and settlement summary.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("招聘人数2人，工资待遇100元/时，周结"));

		row.findViewById(R.id.positionManagement_item_employersReport_tv).performClick();
		EmployersReportActivity report = Robolectric.buildActivity(EmployersReportActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		report.findViewById(R.id.employerReport_pay_rb).performClick();
		// Entered from a position-management row, the pay type gives reportType 8.
		assertEquals(8, secondStep(report).reportType);
	}
}
