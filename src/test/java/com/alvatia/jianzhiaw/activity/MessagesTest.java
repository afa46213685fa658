/*
 * Tests the Messages tab on HomeActivity and its five message list screens. KINDS, RECENT and
 * SCREENS are parallel arrays indexed by TEAM through EVALUATE, so a kind needs an entry at the
 * same index in all three. messagesTab logs in and opens the tab, open taps a tab row and builds
 * the list screen it starts, and tap clicks a message of a given type, checks the badge drop and
 * returns the next intent. Taps mark messages read on the backend, so the tests compare each count
 * with the badge shown just before.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Content;
import com.alvatia.jianzhiaw.view.BadgeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

/**
 * The Messages tab and its five message lists, as the seeded job seeker uses them. Taps mark seeded
 * messages read, so counts are checked relative to what the screen showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/** Per kind: the tab's row, its icon, title and time views, the list and its row title view. */
	private static final int[][] KINDS = {
			{R.id.messages_frg_team_ll, R.id.messages_frg_team_iv, R.id.messages_frg_team_title_tv,
					R.id.messages_frg_team_time_tv, R.id.official_team_aty_content_lv, R.id.official_team_adp_title_tv},
			{R.id.messages_frg_job_ll, R.id.messages_frg_job_iv, R.id.messages_frg_job_title_tv,
					R.id.messages_frg_job_time_tv, R.id.job_remind_aty_content_lv, R.id.job_remind_adp_title_tv},
			{R.id.messages_frg_invite_ll, R.id.messages_frg_invite_iv, R.id.messages_frg_invite_title_tv,
					R.id.messages_frg_invite_time_tv, R.id.job_invitation_aty_content_lv, R.id.job_invitation_adp_title_tv},
			{R.id.messages_frg_manage_ll, R.id.messages_frg_manage_iv, R.id.messages_frg_manage_title_tv,
					R.id.messages_frg_manage_time_tv, R.id.work_management_aty_content_lv, R.id.work_management_adp_title_tv},
			{R.id.messages_frg_evaluate_ll, R.id.messages_frg_evaluate_iv, R.id.messages_frg_evaluate_title_tv,
					R.id.messages_frg_evaluate_time_tv, R.id.evaluation_notification_aty_content_lv,
					R.id.evaluation_notification_adp_title_tv}};
	/**
	 * Key prefixes in the findRecentMessages record: "official" reads officialCount, officialTitle
	 * and officialTime.
	 */
	private static final String[] RECENT = {"official", "job", "invite", "management", "evaluation"};
	/**
	 * The screen each tab row starts, in the same order as KINDS.
	 */
	private static final Class<?>[] SCREENS = {OfficialTeamActivity.class, JobRemindActivity.class,
			JobInvitationActivity.class, WorkManagementActivity.class, EvaluationNotificationActivity.class};

	/**
	 * Indexes into KINDS, RECENT and SCREENS.
	 */
	private static final int TEAM = 0, JOB = 1, INVITE = 2, MANAGE = 3, EVALUATE = 4;

	/**
	 * Set by openMessagesTab; badge(int) and open read it, so one of the tab helpers must run
	 * first.
	 */
	private HomeActivity home;

	/** Home as the seeded account, on the Messages tab once its summary has loaded. */
	private void messagesTab() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		openMessagesTab();
		TextView time = home.findViewById(KINDS[TEAM][3]);
		// The team row's time text is filled only when the summary has loaded with a latest
		// message; a new account leaves it empty, so that test waits on the badge instead.
		Backend.await(() -> time.length() > 0);
	}

	private void openMessagesTab() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// the location stand-in has no city, so home has opened the city list: not a message screen
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		// The drain above empties the started-intent queue, so later getNextStartedActivity calls
		// see only what message taps start.
		home.findViewById(R.id.home_aty_messages_tv).performClick();
	}

	/** The count of the top visible badge over a view (the Messages tab has two), 0 when none shows. */
	private static int badge(View target) {
		// Badges are siblings of the target inside its parent. Scanning from the last child
		// returns the topmost visible one; for children [icon, hidden badge, badge "3"] the result
		// is 3. The text must parse as an int.
		ViewGroup frame = (ViewGroup) target.getParent();
		for (int i = frame.getChildCount() - 1; i >= 0; i--) {
			View v = frame.getChildAt(i);
			if (v instanceof BadgeView && v.getVisibility() == View.VISIBLE) {
				return Integer.parseInt(((TextView) v).getText().toString());
			}
		}
		return 0;
	}

	private int badge(int kind) {
		return badge(home.findViewById(KINDS[kind][1]));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static Activity build(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	/** Taps a row of the Messages tab and opens its list once the list has rows. */
	private Activity open(int kind) throws Exception {
		home.findViewById(KINDS[kind][0]).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertOpens(SCREENS[kind], next);
		Activity screen = build(next);
		// Counts only Content rows, so the wait ends when real messages are shown rather than
		// header or footer rows.
		Backend.await(() -> rows(list(screen, kind)) > 0);
		return screen;
	}

	private static ListView list(Activity screen, int kind) {
		// The id names the pull-to-refresh wrapper; the inner ListView holds the adapter and the
		// rows.
		return ((PullToRefreshListView) screen.findViewById(KINDS[kind][4])).getRefreshableView();
	}

	private static int rows(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Any non-Content item, such as a header or footer row, is skipped whatever their
			// number.
			n += list.getItemAtPosition(i) instanceof Content ? 1 : 0;
		}
		return n;
	}

	private static int position(ListView list, Predicate<Content> which) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Returns the first adapter position whose Content matches; with c -> true that is the
			// first message row, and no match fails the test.
			if (list.getItemAtPosition(i) instanceof Content c && which.test(c)) {
				return i;
			}
		}
		throw new AssertionError("no such message");
	}

	/**
	 * Taps the first row whose message has that type, checks that the kind's badge drops by one if
	 * it was unread, and returns the intent of the screen it opens.
	 */
	private Intent tap(Activity screen, int kind, int type) {
		ListView list = list(screen, kind);
		int at = position(list, c -> c.getMessage().getType() == type);
		Content content = (Content) list.getItemAtPosition(at);
		// Read before the click, because the click marks the message read. For example, a badge of
		// 5 gives 4 for an unread message and 5 for a read one.
		int expected = badge(kind) - (content.getIsRead() == 0 ? 1 : 0);
		list.performItemClick(null, at, at);
		// Peek rather than take, so the intent stays queued for the return below. Once a screen
		// has been started the mark-read has completed, so the badge check follows it.
		Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Backend.await(() -> badge(kind) == expected);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void tabShowsTheLatestOfEachKindAndTheUnreadCounts() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		JSONObject recent = ServerApi.findRecentMessages().getRecord();
		int total = 0;
		for (String kind : RECENT) {
			// The sum of the five per-kind unread counts is what the Messages tab label's badge
			// must show.
			total += recent.optInt(kind + "Count");
		}
		assertTrue(total > 0);
		final int sum = total;
		// Built without opening the Messages tab, to check that the tab label's badge is filled
		// anyway.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View tab = home.findViewById(R.id.home_aty_messages_tv);
		Backend.await(() -> badge(tab) == sum);

		// Replaces home with a fresh HomeActivity that is now on the Messages tab.
		messagesTab();
		for (int k = 0; k < RECENT.length; k++) {
			String title = text(home, KINDS[k][2]);
			assertFalse(title.isEmpty());
			assertEquals(recent.optString(RECENT[k] + "Title"), title);
			// The time shown is the epoch milliseconds of the latest message, formatted as HH:mm
			// in the default time zone.
			assertEquals(new SimpleDateFormat("HH:mm").format(new Date(recent.optLong(RECENT[k] + "Time"))),
					text(home, KINDS[k][3]));
			assertEquals(recent.optInt(RECENT[k] + "Count"), badge(k));
			// The started intent is taken but never built, so nothing is marked read and the total
			// below is unchanged.
			home.findViewById(KINDS[k][0]).performClick();
			assertOpens(SCREENS[k], shadowOf(home).getNextStartedActivity());
		}
		assertEquals(sum, badge(home.findViewById(R.id.home_aty_messages_tv)));
	}

	@Test
	public void newAccountTabShowsEachRowsDefaultAndNoBadges() throws Exception {
		Backend.newAccount();
		openMessagesTab();
		// the summary has come back once the row's badge has been given a count, even 0
		ViewGroup teamFrame = (ViewGroup) home.findViewById(KINDS[TEAM][1]).getParent();
		// Child 1 of the icon's parent is the badge, whose text is set even to 0 once the summary
		// returns.
		Backend.await(() -> ((TextView) teamFrame.getChildAt(1)).length() > 0);
		// Default subtitle of each row, in KINDS order, shown when a kind has no messages.
		String[] defaults = {"官方新闻第一手新鲜直达", "简历投递后实时企业反馈", "好企业好职位主动来找你", "兼职工作全过程管理提醒",
				"工作结束可进行双方互评"};
		for (int k = 0; k < defaults.length; k++) {
			assertEquals(defaults[k], text(home, KINDS[k][2]));
			// With no messages, the time view stays empty.
			assertEquals("", text(home, KINDS[k][3]));
			assertEquals(0, badge(k));
		}
		assertEquals(0, badge(home.findViewById(R.id.home_aty_messages_tv)));
	}

	@Test
	public void officialTeamTapMarksReadAndShowsTheMessage() throws Exception {
		messagesTab();
		View tab = home.findViewById(R.id.home_aty_messages_tv);
		// Tab label badge before the tap, to check that it drops too.
		int total = badge(tab);
		Activity screen = open(TEAM);
		// The first message row, read before tapping; the checks below hold only when this row is
		// also the first of type 1.
		Content content = (Content) list(screen, TEAM).getItemAtPosition(position(list(screen, TEAM), c -> true));
		Intent next = tap(screen, TEAM, 1);
		// The tab label total drops by one only when the tapped message was unread.
		assertEquals(total - (content.getIsRead() == 0 ? 1 : 0), badge(tab));
		assertOpens(MessageDetailActivity.class, next);
		Activity detail = build(next);
		assertEquals(content.getMessage().getTitle(), text(detail, R.id.message_detail_name_tv));
		assertFalse(text(detail, R.id.message_detail_time_tv).isEmpty());
		// The detail shows the message's timed text as it is.
		assertEquals(content.getMessage().getTimed(), text(detail, R.id.message_detail_time_tv));
		assertEquals(content.getMessage().getContent(), text(detail, R.id.message_detail_content_tv));
	}

	@Test
	public void jobReminderPassAndRejectOpenTheJob() throws Exception {
		messagesTab();
		Activity screen = open(JOB);
		ListView list = list(screen, JOB);
		// Type 1 is a pass notice and type 2 a reject notice, and both open the job.
		for (int type = 1; type <= 2; type++) {
			final int t = type;
			int at = position(list, c -> c.getMessage().getType() == t);
			View row = list.getAdapter().getView(at, null, list);
			// a pass notice (type 1) offers its details; a reject notice does not
			assertEquals(type == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.job_remind_adp_option_tv).getVisibility());
			Content content = (Content) list.getItemAtPosition(at);
			Intent next = tap(screen, JOB, type);
			assertOpens(JobDetailsActivity.class, next);
			// The tapped Content travels under "message", and its source sid identifies the job.
			assertEquals(content.getMessage().getSourceSid(),
					((Content) next.getSerializableExtra("message")).getMessage().getSourceSid());
		}
	}

	@Test
	public void invitationTapMarksReadAndOpensTheJob() throws Exception {
		messagesTab();
		Activity screen = open(INVITE);
		Content content = (Content) list(screen, INVITE).getItemAtPosition(position(list(screen, INVITE), c -> true));
		// Tapping by the first row's own type makes tap pick that same row.
		Intent next = tap(screen, INVITE, content.getMessage().getType());
		assertOpens(JobDetailsActivity.class, next);
		Activity job = build(next);
		// The job title is fetched after the screen opens, so this waits for it before comparing.
		Backend.await(() -> text(job, R.id.job_details_aty_title_tv).length() > 0);
		// the invitation names the job it invites to
		assertTrue(content.getMessage().getContent().contains(text(job, R.id.job_details_aty_title_tv)));
	}

	@Test
	public void workManagementOpensJobQuitRecordOrReportByType() throws Exception {
		messagesTab();
		Activity screen = open(MANAGE);
		// Type 4 opens the job; types 2 and 3 open the same record screen, labelled as a quit
		// record and as a report.
		assertOpens(JobDetailsActivity.class, tap(screen, MANAGE, 4));

		Activity quit = build(tap(screen, MANAGE, 2));
		Backend.await(() -> text(quit, R.id.report_info_aty_title_tv).length() > 0);
		assertEquals("退出工作", text(quit, R.id.common_lyt_title_tv));
		assertEquals("你被上海优品零售有限公司退出", text(quit, R.id.report_info_aty_title_tv));
		assertEquals("上海优品零售有限公司", text(quit, R.id.report_info_aty_company_tv));
		assertFalse(text(quit, R.id.report_info_aty_address_tv).isEmpty());
		assertEquals("退出时间", text(quit, R.id.report_info_aty_time_label_tv));
		// The quit time is shown as yyyy-MM-dd digits.
		assertTrue(text(quit, R.id.report_info_aty_time_tv).matches("\\d{4}-\\d{2}-\\d{2}"));
		assertFalse(text(quit, R.id.report_info_aty_type_tv).isEmpty());
		assertEquals("连续两天未按时到岗，经沟通后解除合作。", text(quit, R.id.report_info_aty_content_tv));

		Activity report = build(tap(screen, MANAGE, 3));
		Backend.await(() -> text(report, R.id.report_info_aty_title_tv).length() > 0);
		assertEquals("雇主举报", text(report, R.id.common_lyt_title_tv));
		assertEquals("你被上海优品零售有限公司举报", text(report, R.id.report_info_aty_title_tv));
		assertEquals("举报类型", text(report, R.id.report_info_aty_type_label_tv));
		assertEquals("无故缺勤", text(report, R.id.report_info_aty_type_tv));
		assertEquals("该兼职者连续两天未按约定时间到岗，也未提前告知。", text(report, R.id.report_info_aty_content_tv));
	}

	@Test
	public void evaluationNoticeOpensMyEvaluationOrMyReputationByType() throws Exception {
		messagesTab();
		Activity screen = open(EVALUATE);
		// Type 1 opens the user's evaluations and type 2 the reputation screen.
		assertOpens(MyEvaluationActivity.class, tap(screen, EVALUATE, 1));
		assertOpens(MyReputationActivity.class, tap(screen, EVALUATE, 2));
	}

	/** Pulls the list as its pull-to-refresh view does, and waits for the page to be shown. */
	@SuppressWarnings("unchecked")
	private static void pull(PullToRefreshListView view, boolean up) throws Exception {
		// The library keeps the listener in a private field, so reflection is the way to call it
		// as a real pull would.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field
				.get(view);
		// DISABLED is a marker: the screen sets a mode again once the page is shown, and the wait
		// below watches for that change.
		view.setMode(Mode.DISABLED);
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
		Backend.await(() -> view.getMode() != Mode.DISABLED);
	}

	@Test
	public void everyListReloadsOnPullDownAndPagesOnPullUp() throws Exception {
		messagesTab();
		for (int k = 0; k < KINDS.length; k++) {
			Activity screen = open(k);
			PullToRefreshListView view = screen.findViewById(KINDS[k][4]);
			ListView list = view.getRefreshableView();
			// first is the page-1 row count and at is the position of the newest message.
			int first = rows(list), at = position(list, c -> true);
			Content newest = (Content) list.getItemAtPosition(at);
			assertEquals(newest.getMessage().getTitle(),
					((TextView) list.getAdapter().getView(at, null, list).findViewById(KINDS[k][5])).getText().toString());
			// the seed gives each kind more than one page of 10
			assertEquals(10, first);
			// BOTH means pulling up can still fetch more pages.
			assertEquals(Mode.BOTH, view.getMode());
			pull(view, true);
			assertTrue(rows(list) > first);
			// After the last page only pulling from the start is offered.
			assertEquals(Mode.PULL_FROM_START, view.getMode());
			// back from another screen: page 1 again, not the second page twice
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
			// Resuming reloads page 1, so the count returns to exactly first.
			Backend.await(() -> rows(list) == first);
			pull(view, false);
			// Pulling down replaces the page instead of appending to it, so the count stays at
			// first.
			assertEquals(first, rows(list));
			assertEquals(Mode.BOTH, view.getMode());
			// The same newest message sits at the same position after the reload.
			assertEquals(newest.getSid(), ((Content) list.getItemAtPosition(at)).getSid());
		}
	}

	@Test
	public void refusedMarkReadToastsAndOpensNothing() throws Exception {
		for (int k = 0; k < KINDS.length; k++) {
			// Logs in again for every kind, because each pass ends with another account's session.
			Backend.login(Backend.MOBILE, Backend.PASSWORD);
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) SCREENS[k]).setup().get();
			ListView list = list(screen, k);
			Backend.await(() -> rows(list) > 0);
			// another account cannot mark the seeded account's message
			Backend.newAccount();
			// Reset so the wait below ends on this tap's toast and not on an earlier one.
			ShadowToast.reset();
			int at = position(list, c -> true);
			list.performItemClick(null, at, at);
			Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
			// A refused mark-read starts no screen at all.
			assertNull(shadowOf(screen).getNextStartedActivity());
		}
	}
}
