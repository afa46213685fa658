package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.view.CalendarViewEx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Position management (the job seeker's own jobs by time state) and quitting a job. */
@RunWith(RobolectricTestRunner.class)
public class PositionManagementTest {

	/** Runs the main looper until the latest loading dialog is gone: the task has handled its result. */
	static void loaded() {
		Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static ListView list(PositionManagementActivity activity) {
		// The id names the pull-to-refresh wrapper; its inner ListView holds the rows.
		return ((PullToRefreshListView) activity.findViewById(R.id.positionManagement_lv)).getRefreshableView();
	}

	/** Row i of the list (after the pull-to-refresh header). */
	static View row(ListView list, int i) {
		// row(list, 0) is adapter position 1, the first job.
		return list.getAdapter().getView(i + 1, null, list);
	}

	static int rows(ListView list) {
		// The wrapped adapter's count excludes header and footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static PositionManagementActivity tab(PositionManagementActivity activity, int tabId) {
		// Each tab click loads that tab's jobs, so the helper waits before the caller reads any
		// rows.
		activity.findViewById(tabId).performClick();
		loaded();
		return activity;
	}

	@Test
	public void tabsListOwnJobsByTimeStateAndRowsOpenTheirActions() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		PositionManagementActivity activity = Robolectric.buildActivity(PositionManagementActivity.class).setup().get();
		loaded();
		ListView list = list(activity);
		// The default tab lists one job for the seeded account.
		assertEquals(1, rows(list));
		assertEquals("初中数学家教", text(row(list, 0), R.id.positionManagement_item_title_tv));
		tab(activity, R.id.positionManagement_working_rb);
		assertEquals(1, rows(list));
		assertEquals("地铁站传单派发", text(row(list, 0), R.id.positionManagement_item_title_tv));
		tab(activity, R.id.positionManagement_done_rb);
		assertEquals(3, rows(list));
		// A job in the done tab cannot be quit, so its quit action is not clickable.
		assertFalse(row(list, 0).findViewById(R.id.positionManagement_item_quitWork_tv).isClickable());
		tab(activity, R.id.positionManagement_quitted_rb);
		assertEquals(2, rows(list));
		assertEquals("咖啡店服务员", text(row(list, 0), R.id.positionManagement_item_title_tv));

		tab(activity, R.id.positionManagement_todo_rb);
		View row = row(list, 0);
		row.findViewById(R.id.positionManagement_item_orderInformation_tv).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobDetailsActivity.class.getName(), order.getComponent().getClassName());
		// Order information opens the job's details, carrying the Job with sid 3.
		assertEquals(Long.valueOf(3), ((Job) order.getSerializableExtra("job")).getSid());
		row.findViewById(R.id.positionManagement_item_shareFriends_tv).performClick();
		// Sharing starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text is the job summary followed by a share address carrying the job's sid.
		assertEquals("招聘人数2人，工资待遇100元/时，周结 http://server.app.example//share/jobDetails?jobSid=3",
				share.getStringExtra(Intent.EXTRA_TEXT));
		row.findViewById(R.id.positionManagement_item_employersReport_tv).performClick();
		EmployersReportActivity report = Robolectric.buildActivity(EmployersReportActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The report screen names the employer of the row's job.
		assertEquals("北京博学教育咨询中心", text(report.getWindow().getDecorView(), R.id.employersReport_name_tv));
		row.findViewById(R.id.positionManagement_item_quitWork_tv).performClick();
		assertEquals(QuitWorkNextActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullDownReplacesThePageAndPullUpAppendsTheNext() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		PositionManagementActivity activity = tab(Robolectric.buildActivity(PositionManagementActivity.class)
				.setup().get(), R.id.positionManagement_done_rb);
		PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.positionManagement_lv);
		// The done tab offers only pulling from the start.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, view.getMode());
		activity.onPullDownToRefresh(view);
		loaded();
		// Pulling down replaces the page, so the count stays at 3 rather than doubling.
		assertEquals(3, rows(list(activity)));
		activity.onPullUpToRefresh(view);
		loaded();
		assertEquals(2, activity.page);
		// Pulling up moves to page 2 but adds no rows, so the count stays at 3.
		assertEquals(3, rows(list(activity)));
	}

	@Test
	public void quitShowsTheDatesStoresTheQuitAndListsTheJobAsQuitted() throws Exception {
		// 13800000002 is seeded with one accepted job (快餐店兼职, from tomorrow for 60 days) for this test only.
		Backend.login("13800000002", Backend.PASSWORD);
		PositionManagementActivity positions = Robolectric.buildActivity(PositionManagementActivity.class).setup().get();
		loaded();
		ListView list = list(positions);
		assertEquals("快餐店兼职", text(row(list, 0), R.id.positionManagement_item_title_tv));
		row(list, 0).findViewById(R.id.positionManagement_item_quitWork_tv).performClick();

		QuitWorkNextActivity next = Robolectric.buildActivity(QuitWorkNextActivity.class,
				shadowOf(positions).getNextStartedActivity()).setup().get();
		assertEquals("总需60天", text(next.getWindow().getDecorView(), R.id.next_totalDays_tv));
		assertEquals("8:00-17:00(每天)", text(next.getWindow().getDecorView(), R.id.next_time_tv));
		CalendarViewEx calendar = (CalendarViewEx) next.findViewById(R.id.quitWork_calendar_cv);
		// Every one of the job's 60 days starts selected.
		assertEquals(60, calendar.getSelectedDates().size());
		CheckBox day = firstChecked(calendar);
		day.performClick();
		assertTrue(day.isChecked());
		// Clicking a checked day leaves it checked and the selection at 60, so days cannot be
		// dropped here.
		assertEquals(60, calendar.getSelectedDates().size());
		next.findViewById(R.id.next_exit_bt).performClick();

		QuitWorkActivity quit = Robolectric.buildActivity(QuitWorkActivity.class,
				shadowOf(next).getNextStartedActivity()).setup().get();
		assertEquals("北京星辰餐饮有限公司", text(quit.getWindow().getDecorView(), R.id.quitWork_name_tv));
		quit.findViewById(R.id.quitWork_choose_rb).performClick();
		((EditText) quit.findViewById(R.id.quitWork_content_et)).setText("找到了离家更近的一份长期工作。");
		quit.findViewById(R.id.quitWork_next_bt).performClick();
		// The activity finishes only once the quit has been submitted and accepted.
		Backend.await(quit::isFinishing);

		// Set before the success screen is built, since its call button shows this number in the
		// dialog.
		Constants.serviceHotline = "400-800-1234";
		QuitWorkSuccessActivity success = Robolectric.buildActivity(QuitWorkSuccessActivity.class,
				shadowOf(quit).getNextStartedActivity()).setup().get();
		success.findViewById(R.id.success_call_iv).performClick();
		assertEquals("400-800-1234", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				R.id.customerService_phone_tv));

		tab(positions, R.id.positionManagement_quitted_rb);
		// The same positions screen, re-tabbed, now lists the quit job as the only quitted one.
		assertEquals(1, rows(list));
		assertEquals("快餐店兼职", text(row(list, 0), R.id.positionManagement_item_title_tv));
	}

	/**
	 * Depth-first search in child order; returns the first checked CheckBox found, or null when
	 * none is checked.
	 */
	static CheckBox firstChecked(View view) {
		if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
			return (CheckBox) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CheckBox found = firstChecked(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void quitFormNeedsAReasonTypeAndAReasonOfFifteenCharacters() throws Exception {
		// a job without a hirer opens the form too
		Intent intent = new Intent().putExtra("job", new Job(new JSONObject("{\"sid\":3}")));
		QuitWorkActivity quit = Robolectric.buildActivity(QuitWorkActivity.class, intent).setup().get();
		View submit = quit.findViewById(R.id.quitWork_next_bt);
		EditText reason = (EditText) quit.findViewById(R.id.quitWork_content_et);
		reason.setText("找到了离家更近的一份长期工作。");
		submit.performClick();
		// The type is checked first: even with a valid reason, a missing type gives this toast.
		assertEquals("请选择退出类型.", ShadowToast.getTextOfLatestToast());
		quit.findViewById(R.id.quitWork_other_rb).performClick();
		reason.setText("");
		submit.performClick();
		assertEquals("请输入您的退出原因.", ShadowToast.getTextOfLatestToast());
		// Fourteen characters, one below the minimum; the text above passes because its closing
		// full stop makes fifteen.
		reason.setText("找到了离家更近的一份长期工作");
		submit.performClick();
		assertEquals("退出原因至少15字.", ShadowToast.getTextOfLatestToast());
		// No failed check starts the next screen.
		assertNull(shadowOf(quit).getNextStartedActivity());
	}
}
