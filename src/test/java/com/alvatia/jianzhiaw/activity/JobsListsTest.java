/*
 * Robolectric tests that drive the user's list screens against Backend: delivery records filtered
 * by status buttons, favourites with paging and edit-mode deletion, browsing history, and the
 * invite share screen. Two shared helpers do most of the reading. titles waits until the adapter
 * holds the expected rows and then joins their title texts. opened clicks a row and returns the
 * job title carried by the details intent it starts. Every test first logs in or creates a fresh
 * account through Backend, so server-side state such as saved favourites must exist before the
 * activity is built.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's lists: delivery records, favourites, browsing history; and the invite share. */
@RunWith(RobolectricTestRunner.class)
public class JobsListsTest {

	/** The titles of the list's rows, once the list shows the given number of rows. */
	static String titles(Activity a, final int rows, int titleId) {
		final ListView list = (ListView) a.findViewById(android.R.id.list);
		// The adapter holds one extra row before the data and one after, so rows + 2 is the count
		// once the page is shown; for rows = 3 this waits for 5. Waiting on the exact count keeps
		// the reads below from running on a half-loaded list.
		Backend.await(() -> list.getAdapter().getCount() == rows + 2);
		StringBuilder titles = new StringBuilder();
		// Position 0 is the leading extra row, so data starts at 1; titles are comma-joined
		// ("a,b,c" for three rows), which is why callers split on "," to count them.
		for (int i = 1; i <= rows; i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.append(i > 1 ? "," : "").append(((TextView) row.findViewById(titleId)).getText());
		}
		return titles.toString();
	}

	/**
	 * Position counts the leading extra row, so 1 opens the first data row; the returned title
	 * comes from the Job serialized under "job" in the intent.
	 */
	static String opened(Activity a, int position) {
		ListView list = (ListView) a.findViewById(android.R.id.list);
		list.performItemClick(null, position, 0);
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// would not see it again.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(JobDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return ((Job) intent.getSerializableExtra("job")).getTitle();
	}

	@Test
	public void deliveryRecordsListByStatus() throws Exception {
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		DeliveryRecordActivity a = Robolectric.buildActivity(DeliveryRecordActivity.class).setup().get();
		int title = R.id.deliveryRecord_item_title_tv;
		// The default status filter shows exactly one record for the seeded account.
		assertEquals("周末餐厅服务员", titles(a, 1, title));
		a.findViewById(R.id.delivery_record_rejected_rb).performClick();
		// Switching filters reloads the list; three rejected records are expected, and only their
		// count is checked.
		assertEquals(3, titles(a, 3, title).split(",").length);
		a.findViewById(R.id.delivery_record_all_rb).performClick();
		// Called here only to wait until the full first page of nine rows has loaded.
		titles(a, 9, title);
		// Pulling up requests the next page; the wait below goes by the loading dialog closing
		// rather than by a row count.
		a.onPullUpToRefresh(null);
		Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.delivery_record_passed_rb).performClick();
		String passed = titles(a, 5, title);
		// Ties row order to click positions: the first title shown must be the job that position 1
		// opens.
		assertEquals(passed.split(",")[0], opened(a, 1));
	}

	@Test
	public void favouritesListPagedAndDeleteInEditMode() throws Exception {
		Backend.newAccount();
		// Twelve favourites on a new account span two pages, because the first page stops at 10
		// rows.
		for (long sid = 1; sid <= 12; sid++) {
			ServerApi.saveFavoriteJob(sid);
		}
		final MyFavoritesActivity a = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
		int title = R.id.myFavorites_item_title_tv;
		// Page 1 shows 10 rows; pulling up appends the other 2, so the list then holds 12 and ends
		// with the last two favourites.
		assertTrue(titles(a, 10, title).startsWith("问卷调查员,快餐店兼职,"));
		a.onPullUpToRefresh(null);
		assertTrue(titles(a, 12, title).endsWith(",地铁站传单派发,周末餐厅服务员"));

		// Entering edit mode shows the bottom bar that holds the delete button.
		a.editButton.performClick();
		assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
		ListView list = (ListView) a.findViewById(android.R.id.list);
		for (int i = 1; i <= 2; i++) {
			// Unlike opened, the built row view is passed with the click, so the listener gets a
			// row to act on when selecting it.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
		}
		a.deleteButton.performClick();
		// Deleting 2 of 12 leaves 10 entries in the activity's own jobs list.
		Backend.await(() -> a.jobs.size() == 10);
		assertEquals("已删除2条收藏", ShadowToast.getTextOfLatestToast());
		// The new first entry shows that the two selected rows, the first two, were the ones
		// removed.
		assertEquals("发布会礼仪接待", a.jobs.get(0).getJob().getTitle());
		// Confirms the deletion on the server side: page 1 of the favourites record now holds 10
		// jobs.
		assertEquals(10, ServerApi.findFavoriteJobs(1).getRecord().optJSONObject("jobPage").optJSONArray("content")
				.length());
	}

	@Test
	public void editModeNeedsFavouritesAndASelectionAndEndsWhenAllAreDeleted() throws Exception {
		Backend.newAccount();
		final MyFavoritesActivity a = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(android.R.id.list);
		// A count of 2 means only the two extra rows are present, so the list loaded with no
		// favourites.
		Backend.await(() -> list.getAdapter().getCount() == 2);
		// With no favourites, edit mode is refused with a toast instead of being entered.
		a.editButton.performClick();
		assertEquals("您还没有收藏任何兼职哟", ShadowToast.getTextOfLatestToast());

		ServerApi.saveFavoriteJob(1L);
		// Pulling down reloads page 1 so the favourite just saved on the server appears.
		a.onPullDownToRefresh(null);
		Backend.await(() -> a.jobs.size() == 1);
		a.editButton.performClick();
		// Delete with nothing selected only toasts.
		a.deleteButton.performClick();
		assertEquals("您还没选择,请选择.", ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		a.deleteButton.performClick();
		Backend.await(() -> a.jobs.isEmpty());
		// Deleting the last favourite leaves edit mode, so the button shows its edit label again.
		assertEquals("编辑", a.editButton.getText().toString());

		ServerApi.saveFavoriteJob(2L);
		a.onPullDownToRefresh(null);
		Backend.await(() -> a.jobs.size() == 1);
		View check = list.getAdapter().getView(1, null, list).findViewById(R.id.myFavorites_item_check_cb);
		// After a reload the row's checkbox is hidden, confirming edit mode really ended and was
		// not just relabelled.
		assertEquals(View.GONE, check.getVisibility());
	}

	@Test
	public void historyListsViewedJobsNewestFirst() throws Exception {
		Backend.newAccount();
		// Viewing job details records each job in the history, job 1 first and job 3 second.
		JobsDetailsTest.details(1);
		JobsDetailsTest.details(3);
		BrowsingHistoryActivity a = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
		// Newest first: the job viewed last (job 3) heads the list.
		assertEquals("初中数学家教,周末餐厅服务员", titles(a, 2, R.id.browsingHistory_item_title_tv));
		assertEquals("初中数学家教", opened(a, 1));
	}

	@Test
	public void shareShowsTheInviteCodeAndSharesIt() throws Exception {
		Backend.newAccount();
		final ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
		final TextView code = (TextView) a.findViewById(R.id.share_aty_code_tv);
		// The code is fetched after the screen opens, so this waits for its "JZ"-prefixed text
		// before sharing.
		Backend.await(() -> code.getText().toString().startsWith("JZ"));
		a.findViewById(R.id.share_aty_share_bt).performClick();
		Intent send = JobsDetailsTest.shared(a);
		// The shared text must end with the invite code shown on screen.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(code.getText().toString()));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
