/*
 * Exercises HomeActivity and the screens it opens: choosing the city, the home, part-time and my
 * tabs, grab job and the unread badge. start() sets the system property location.city, which the
 * location lookup reports, and clears the app's city id so every test resolves the city again;
 * clearCity() removes the property after each test. Data arrives asynchronously, so every
 * assertion on loaded data first waits with Backend.await on a condition. A screen started for a
 * result is built from the recorded intent, and its result is handed back with receiveResult, in
 * the same order a real return would follow.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.view.CalendarViewEx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Home screen: the city, the home, part-time and my tabs, the messages tab badge, grab job. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTabsTest {

	/**
	 * start() sets the property only for a non-null city, so without this cleanup a later
	 * start(null) would still see the previous test's city.
	 */
	@After
	public void clearCity() {
		System.clearProperty("location.city");
	}

	/** Starts home with the location stand-in reporting the city (none for null). */
	private static HomeActivity start(String city) {
		if (city != null) {
			System.setProperty("location.city", city);
		}
		// Without this reset HomeActivity could reuse a city chosen by an earlier test and skip
		// city resolution.
		App.setCityId(null);
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Walks every adapter position and keeps only Job items, which skips the pull-to-refresh
	 * header and footer, so the result holds the jobs in display order.
	 */
	private static List<Job> jobs(Activity activity, int listId) {
		ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
		List<Job> jobs = new ArrayList<Job>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Job) {
				jobs.add((Job) list.getItemAtPosition(i));
			}
		}
		return jobs;
	}

	private static void assertToast(String text) {
		// Polls rather than reading once, because toasts from asynchronous requests appear some
		// time after the action.
		Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void withoutCityTheCityListMustGiveAnOpenCity() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		HomeActivity home = start(null);
		// With no city, home starts LocationActivity for a result only after its own asynchronous
		// check, so the test waits for the start.
		Backend.await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LocationActivity.class.getName(), started.intent.getComponent().getClassName());
		LocationActivity location = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
		// Waiting for the three areas ensures the positions clicked below exist.
		Backend.await(() -> location.areas.size() == 3);
		TextView located = (TextView) location.findViewById(R.id.location_aty_city_tv);
		assertEquals("该城市尚未开通", located.getText().toString());
		// The located city is not open, so tapping it returns nothing and the screen stays open.
		located.performClick(); // the message is no city to return
		assertFalse(location.isFinishing());
		location.onBackPressed();
		// Back is refused with a toast while no city has been chosen.
		assertToast("您必须选择一个城市");
		ListView cities = ((PullToRefreshListView) location.findViewById(R.id.location_aty_area_lv)).getRefreshableView();
		// Position 0 is the header, so positions 1 and 3 index the loaded cities directly.
		shadowOf(cities).performItemClick(3); // 重庆市, not open
		assertToast("该城市暂未开通");
		assertFalse(location.isFinishing());
		shadowOf(cities).performItemClick(1); // 北京市
		assertTrue(location.isFinishing());
		// Handing the result back is how home learns the chosen city and starts loading its jobs.
		shadowOf(home).receiveResult(started.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		assertEquals("北京市", ((TextView) home.findViewById(R.id.common_lyt_area_tv)).getText().toString());
		Backend.await(() -> !jobs(home, R.id.home_frg_content_lv).isEmpty());
		// The chosen city's id becomes the app's current city id.
		assertEquals(Long.valueOf(2), App.getCurrentCityId());
	}

	@Test
	public void locatedCityLosesOnlyItsSuffix() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		HomeActivity home = start("乌鲁木齐市");
		TextView area = (TextView) home.findViewById(R.id.common_lyt_area_tv);
		Backend.await(() -> area.length() > 0);
		// Only the trailing 市 is removed, so a four-character name keeps its first three
		// characters: 乌鲁木齐市 becomes 乌鲁木齐.
		assertEquals("乌鲁木齐", area.getText().toString());
		TextView city = (TextView) Robolectric.buildActivity(LocationActivity.class).setup().get()
				.findViewById(R.id.location_aty_city_tv);
		// The city label holds 正在定位... until the location answer arrives, and then shows the same
		// trimmed name as home.
		Backend.await(() -> !"正在定位...".equals(city.getText().toString()));
		assertEquals("乌鲁木齐", city.getText().toString());
	}

	@Test
	public void homeTabShowsAdvertsAndTheCitysJobs() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		HomeActivity home = start("北京市");
		Backend.await(() -> !jobs(home, R.id.home_frg_content_lv).isEmpty());
		assertEquals("北京", ((TextView) home.findViewById(R.id.common_lyt_area_tv)).getText().toString());
		assertEquals(Long.valueOf(2), App.getCurrentCityId());
		for (Job job : jobs(home, R.id.home_frg_content_lv)) {
			// The surrounding commas make contains match whole codes only: type 1 matches ",1,"
			// but a type 13 would not.
			assertTrue(",1,3,4,".contains("," + job.getJobType() + ",")); // the profile's expected jobs
		}
		ViewPager adverts = (ViewPager) home.findViewById(R.id.home_frg_advertisement_vp);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.home_frg_index_ll);
		// Waits until both advert pages exist and the first page's image is a BitmapDrawable,
		// before the dots are checked.
		Backend.await(() -> adverts.getChildCount() == 2 && ((ImageView) adverts.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		// One dot per advert; after moving to page 1 only the second dot uses the checked
		// drawable.
		assertEquals(2, dots.getChildCount());
		adverts.setCurrentItem(1);
		assertEquals(R.drawable.btn_banner_mark_unchecked, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.btn_banner_mark_checked, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		// Tapping an advert opens the web view with that advert's url.
		adverts.getChildAt(0).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://server.example/img/ad/1.png", web.getStringExtra("url"));

		ListView list = ((PullToRefreshListView) home.findViewById(R.id.home_frg_content_lv)).getRefreshableView();
		// Position 1 is the first job after the header, so the details intent must carry the job
		// at index 0 of jobs().
		shadowOf(list).performItemClick(1);
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(jobs(home, R.id.home_frg_content_lv).get(0).getSid(), ((Job) details.getSerializableExtra("job")).getSid());

		((RadioButton) home.findViewById(R.id.home_frg_new_rb)).setChecked(true);
		// Selecting the newest sort reloads the list; waiting for more than one job ensures the
		// order check compares at least one pair.
		Backend.await(() -> jobs(home, R.id.home_frg_content_lv).size() > 1);
		List<Job> newest = jobs(home, R.id.home_frg_content_lv);
		for (int i = 0; i < newest.size(); i++) {
			assertTrue("朝阳区海淀区东城区".contains(newest.get(i).getArea().getCname()));
			// Only a later time is rejected, so equal creation times in a row still pass.
			assertTrue(i == 0 || !newest.get(i).getCreateTime().after(newest.get(i - 1).getCreateTime()));
		}
	}

	@Test
	public void incompleteProfileShowsTheImprovePromptUntilTheResumeIsSaved() throws Exception {
		// A new account has no resume yet, so home shows the improve prompt in place of the job
		// list.
		Backend.newAccount();
		HomeActivity home = start("北京市");
		View prompt = home.findViewById(R.id.home_frg_improveinfo_ll);
		Backend.await(() -> App.getCurrentCityId() != null && prompt.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.home_frg_content_lv).getVisibility());
		home.findViewById(R.id.home_frg_improveinfo_btn).performClick();
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ResumeEditActivity.class.getName(), started.intent.getComponent().getClassName());
		ResumeEditActivity resume = Robolectric.buildActivity(ResumeEditActivity.class, started.intent).setup().get();
		Backend.await(() -> !resume.diplomaOptions.isEmpty()); // the last of its loads
		((EditText) resume.findViewById(R.id.resumeEdit_name_et)).setText("王五");
		((EditText) resume.findViewById(R.id.resumeEdit_high_tv)).setText("170");
		((TextView) resume.findViewById(R.id.resumeEdit_birth_tv)).setText("1998-5-6");
		// These codes must match the text set beside them: 1,3 for the two job types and 21,22 for
		// the two areas.
		resume.expectJob = "1,3"; // as the pickers set them
		((TextView) resume.findViewById(R.id.resumeEdit_work_tv)).setText("传单派发,餐厅服务");
		resume.expectArea = "21,22";
		((TextView) resume.findViewById(R.id.resumeEdit_area_tv)).setText("朝阳区,海淀区");
		resume.diploma = 4;
		// Saving finishes the editor; handing its result to home makes home reload, hide the
		// prompt and show the list.
		resume.findViewById(R.id.common_lyt_operate_tv).performClick();
		Backend.await(() -> resume.isFinishing());
		shadowOf(home).receiveResult(started.intent, shadowOf(resume).getResultCode(), shadowOf(resume).getResultIntent());
		Backend.await(() -> !jobs(home, R.id.home_frg_content_lv).isEmpty());
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_frg_content_lv).getVisibility());
	}

	/** Drags the list by dy pixels (negative: up) in small steps, as a finger would. */
	private static void pull(View list, float dy) {
		// All events share the start time t and add i milliseconds, so their times increase in
		// order.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		// Forty equal moves of dy/40 each; for dy = -1200 each step is 30 pixels, from y 600 to y
		// -600, so the widget sees a gradual drag instead of a jump.
		for (int i = 1; i <= 40; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 600 + dy * i / 40, 0));
		}
		// Lifting at the final position releases the pull and starts the refresh or the next page.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 600 + dy, 0));
	}

	/**
	 * The qualifier makes the test screen 2000dp tall.
	 */
	@Test
	@Config(qualifiers = "h2000dp")
	public void partTimeListPagesAndGoesBackToPageOneOnReturn() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		HomeActivity home = start("北京市");
		home.findViewById(R.id.home_aty_part_time_tv).performClick();
		PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.part_time_frg_content_lv);
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() == 10);
		// While more pages remain the list can be pulled both ways.
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		pull(list, -1200);
		// The next page adds the last 2 jobs to the first 10, and with no further page the mode
		// drops to pulling from the start only.
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() == 12); // the stand-in's 12 jobs
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		// Pulling down refreshes from page 1, so the list shrinks back to 10.
		pull(list, 1200);
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() == 10);
		pull(list, -1200);
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() == 12);
		home.findViewById(R.id.home_aty_home_tv).performClick();
		home.findViewById(R.id.home_aty_part_time_tv).performClick();
		// Returning to the tab reloads from page 1; the wait ends once the 12-job list is
		// replaced, and then exactly 10 must remain.
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() != 12);
		assertEquals(10, jobs(home, R.id.part_time_frg_content_lv).size());
	}

	/**
	 * Opens a filter, waits for its popup to be showing, then clicks the given row of the popup's
	 * list; the popup is found through the application's shadow, not through the activity's views.
	 */
	private static void choose(HomeActivity home, int checkBoxId, int position) {
		((CheckBox) home.findViewById(checkBoxId)).performClick();
		Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf((ListView) popup.findViewById(R.id.popup_lyt_content_lv)).performItemClick(position);
	}

	@Test
	public void partTimeFiltersReloadTheList() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		HomeActivity home = start("北京市");
		home.findViewById(R.id.home_aty_part_time_tv).performClick();
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() == 10);
		List<Job> before = jobs(home, R.id.part_time_frg_content_lv);
		choose(home, R.id.part_time_frg_sort_cb, 2); // 开始时间
		// The reload replaces the list, so the wait ends once it differs from the one read before.
		Backend.await(() -> !jobs(home, R.id.part_time_frg_content_lv).equals(before));
		List<Job> sorted = jobs(home, R.id.part_time_frg_content_lv);
		for (int i = 1; i < sorted.size(); i++) {
			// Start dates never increase down the list, so the latest start comes first.
			assertFalse(sorted.get(i).getStartDate().after(sorted.get(i - 1).getStartDate()));
		}
		choose(home, R.id.part_time_frg_area_cb, 2); // 海淀区
		// The area filter leaves 4 jobs, all in the chosen area.
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() == 4);
		for (Job job : jobs(home, R.id.part_time_frg_content_lv)) {
			assertEquals("海淀区", job.getArea().getCname());
		}
		// The filter's check box takes the chosen value as its label.
		assertEquals("海淀区", ((CheckBox) home.findViewById(R.id.part_time_frg_area_cb)).getText().toString());
		choose(home, R.id.part_time_frg_type_cb, 3); // 餐厅服务, code 3
		// Choosing the type narrows the list to one job of type 3.
		Backend.await(() -> jobs(home, R.id.part_time_frg_content_lv).size() == 1);
		assertEquals(Integer.valueOf(3), jobs(home, R.id.part_time_frg_content_lv).get(0).getJobType());
	}

	/**
	 * Scans each week row of the calendar for a CheckBox whose text is the day number; only
	 * enabled cells count, so a disabled cell with the same number is passed over, and null is
	 * returned when none matches.
	 */
	private static CheckBox day(CalendarViewEx calendar, int day) {
		LinearLayout weeks = (LinearLayout) calendar.findViewById(R.id.layout_dates);
		for (int w = 0; w < weeks.getChildCount(); w++) {
			View week = weeks.getChildAt(w);
			for (int d = 0; week instanceof LinearLayout && d < ((LinearLayout) week).getChildCount(); d++) {
				View cell = ((LinearLayout) week).getChildAt(d);
				if (cell instanceof CheckBox && cell.isEnabled() && ((CheckBox) cell).getText().toString().equals("" + day)) {
					return (CheckBox) cell;
				}
			}
		}
		return null;
	}

	@Test
	public void grabJobStoresTheChosenWorkDates() throws Exception {
		Backend.newAccount();
		HomeActivity home = start("北京市");
		// For a new account this operate button opens grab job for a result.
		home.findViewById(R.id.common_lyt_operate_tv).performClick();
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(GrabJobActivity.class.getName(), started.intent.getComponent().getClassName());
		GrabJobActivity grab = Robolectric.buildActivity(GrabJobActivity.class, started.intent).setup().get();
		CalendarViewEx calendar = (CalendarViewEx) grab.findViewById(R.id.gra_job_aty_calendar_cv);
		// Moves the calendar to the following month, so the chosen days 3 and 7 lie in that month.
		calendar.findViewById(R.id.btn_next).performClick();
		CheckBox first = day(calendar, 3);
		CheckBox last = day(calendar, 7);
		first.performClick();
		last.performClick();
		// Picking the first and last day selects the whole range inclusive: days 3 to 7 give 5
		// days.
		assertEquals("确定更新 5 天", grab.confirmButton.getText().toString());
		grab.confirmButton.performClick();
		assertToast("更新成功");
		assertTrue(grab.isFinishing());
		JSONObject stored = ServerApi.findOwnPluralist().getRecord().optJSONObject("pluralist");
		// The stored start and finish dates equal the Date tags of the two clicked cells.
		assertEquals(((Date) first.getTag()).getTime(), stored.optLong("startDate"));
		assertEquals(((Date) last.getTag()).getTime(), stored.optLong("finishDate"));
	}

	@Test
	public void grabJobRefusesNoDatesAndSpansOverThirtyDays() throws Exception {
		Backend.newAccount();
		GrabJobActivity grab = Robolectric.buildActivity(GrabJobActivity.class).setup().get();
		grab.confirmButton.performClick();
		// A new account has no dates, so confirming at once asks for a start date.
		assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
		Backend.login(Backend.MOBILE, Backend.PASSWORD); // works from 30 days ago to 90 days ahead
		grab = Robolectric.buildActivity(GrabJobActivity.class).setup().get();
		// The seeded account's stored range spans about 120 days, so opening grab job refuses it
		// with a toast and selects no dates.
		assertEquals("不得选择超过 30 天", ShadowToast.getTextOfLatestToast());
		assertTrue(((CalendarViewEx) grab.findViewById(R.id.gra_job_aty_calendar_cv)).getSelectedDates().isEmpty());
	}

	@Test
	public void myTabShowsTheProfileAndOpensEachRow() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		HomeActivity home = start("北京市");
		home.findViewById(R.id.home_aty_my_tv).performClick();
		TextView title = (TextView) home.findViewById(R.id.my_frg_resume_tv);
		ImageView avatar = (ImageView) home.findViewById(R.id.my_fragment_circleHeadPortrait);
		// Waits for both the profile name and the avatar bitmap, the last of the tab's loads.
		Backend.await(() -> title.getText().toString().equals("张三的简历") && avatar.getDrawable() instanceof BitmapDrawable);
		// rows and screens are parallel arrays: the view at index i must start the screen at index
		// i, so the avatar and the resume title both open MyResumeActivity.
		int[] rows = {R.id.my_frg_resume_tv, R.id.my_fragment_circleHeadPortrait, R.id.my_frg_share_tv,
				R.id.my_frg_reputation_tv, R.id.my_frg_collect_tv, R.id.my_frg_history_tv, R.id.my_frg_deliver_tv,
				R.id.my_frg_position_manage_tv, R.id.my_frg_evaluate_tv, R.id.my_frg_help_tv, R.id.my_frg_feedback_tv,
				R.id.my_frg_settings_tv};
		Class<?>[] screens = {MyResumeActivity.class, MyResumeActivity.class, ShareActivity.class,
				MyReputationActivity.class, MyFavoritesActivity.class, BrowsingHistoryActivity.class,
				DeliveryRecordActivity.class, PositionManagementActivity.class, MyEvaluationActivity.class,
				NoviceHelpActivity.class, FeedbackActivity.class, SystemSettingsActivity.class};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// screen started by its own click.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertNotNull(next);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void messagesTabBadgeShowsTheUnreadTotal() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		// The expected badge is the sum of the five unread counts the server reports for the
		// account.
		JSONObject recent = ServerApi.findRecentMessages().getRecord();
		int total = 0;
		for (String kind : new String[] {"official", "job", "invite", "management", "evaluation"}) {
			total += recent.optInt(kind + "Count");
		}
		// A positive total makes the badge visible, so the wait below can succeed.
		assertTrue(total > 0);
		HomeActivity home = start("北京市");
		String expected = String.valueOf(total);
		Backend.await(() -> home.badgeView.getVisibility() == View.VISIBLE && home.badgeView.getText().toString().equals(expected));
	}
}
