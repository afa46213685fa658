/*
 * Drives the résumé's avatar and life photos from the device's gallery through to the backend.
 * setUp clears the shared images list, registers Gallery under the "media" authority, creates a
 * fresh account and sets city 2. image writes real PNG files into the app cache and records their
 * paths, which Gallery returns as the _data column, so the pickers see those files grouped by
 * folder. The avatar test goes from MyResumeActivity to ResumeEditActivity and its ACTION_PICK
 * result, then back again. The life photo test goes through SelectPictureActivity via openPicker
 * and tickAndConfirm, and reads the stored picList through backendPhotos.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Avatar and life photos: the device's images (a media provider over files the test writes) to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ResumePicturesTest {

	/**
	 * Static and shared by Gallery and the tests, so setUp must clear it each time; otherwise
	 * paths written by an earlier test would come back as rows.
	 */
	static final List<String> images = new ArrayList<String>();

	/** The device's media store: one row with the "_data" path of each image the test wrote. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			// Returning true reports that the provider started, so Robolectric keeps it
			// registered.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri, projection, selection and order are all ignored: every query gets every
			// recorded path, in the order image added them, under the single _data column.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String image : images) {
				cursor.addRow(new Object[] { image });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		images.clear();
		Robolectric.buildContentProvider(Gallery.class).create("media");
		Backend.newAccount();
		App.setCityId(2L);
	}

	static void image(String folder, String name) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// Always PNG data at 800x600, even for names ending in .jpg; PNG ignores the quality
		// argument.
		Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The path is recorded only after the stream is closed, so a query never lists a
		// half-written file.
		images.add(file.getAbsolutePath());
	}

	static JSONArray backendPhotos() throws Exception {
		// Each call fetches the own record again from the server, so its length reflects every
		// upload and delete so far.
		return ServerApi.findOwnPluralist().getRecord().optJSONObject("pluralist").optJSONArray("picList");
	}

	@Test
	public void pickedAvatarIsUploadedAndComesBackFromTheBackend() throws Exception {
		image("DCIM", "me.jpg");
		final MyResumeActivity my = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
		final ImageView portrait = (ImageView) my.findViewById(R.id.myResume_portrait_iv);
		// The portrait's tag is read only after the profile has loaded; "" means the new account
		// has no avatar yet.
		Backend.await(() -> my.witkey != null);
		assertEquals("", portrait.getTag());
		// editIntent is kept so the editor's result can later be handed back to MyResumeActivity.
		my.findViewById(R.id.common_lyt_operate_tv).performClick();
		Intent editIntent = shadowOf(my).getNextStartedActivity();
		final ResumeEditActivity edit = ResumeTest.openEditor(editIntent);

		edit.findViewById(R.id.resumeEdit_addPhoto_iv).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Gallery ignores the trailing id, so this Uri resolves to the first row, the me.jpg path.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The editor reports a finished avatar upload with result code 3.
		Backend.await(() -> shadowOf(edit).getResultCode() == 3);

		// Delivers the editor's result as if it had just finished; only then does MyResumeActivity
		// pick up the new avatar.
		shadowOf(my).receiveResult(editIntent, 3, shadowOf(edit).getResultIntent());
		Backend.await(() -> !"".equals(portrait.getTag()));
		String url = (String) portrait.getTag();
		assertTrue(url, url.startsWith("upload/"));
		// The loader's cached file path ends in the relative url, so "/" plus the url must appear
		// in the shown description.
		Backend.await(() -> ResumeTest.shown(portrait).contains("/" + url));
		assertEquals(9, shadowOf(my).getResultCode());
	}

	/**
	 * count is the number of photos already stored, passed as a string ("0" first, "3" later); the
	 * grid's adapter is set only once the images have loaded, hence the wait.
	 */
	static SelectPictureActivity openPicker(ResumeEditActivity edit, String count) {
		edit.findViewById(R.id.resumeEdit_add_iv).performClick();
		Intent intent = shadowOf(edit).getNextStartedActivity();
		assertEquals(count, intent.getStringExtra("count"));
		final SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();
		Backend.await(() -> ((GridView) picker.findViewById(R.id.selectPicture_gv)).getAdapter() != null);
		return picker;
	}

	/** Taps the grid's pictures at these positions, then confirms. */
	static void tickAndConfirm(SelectPictureActivity picker, int... positions) {
		GridView grid = (GridView) picker.findViewById(R.id.selectPicture_gv);
		for (int position : positions) {
			// getView with a null convertView builds a fresh item bound to that position; each
			// click toggles that picture's selection.
			grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_item_image).performClick();
		}
		picker.findViewById(R.id.common_lyt_operate_tv).performClick();
	}

	@Test
	public void lifePhotosArePickedUploadedAndDeleted() throws Exception {
		image("Other", "a.png");
		for (int i = 0; i < 7; i++) {
			// Seven DCIM files: p0.png, p1.jpg, p2.png and so on up to p6.png.
			image("DCIM", "p" + i + (i % 2 == 0 ? ".png" : ".jpg"));
		}
		// a row whose folder cannot be listed is left out
		images.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Gone/x.png").getAbsolutePath());
		// Granted before the editor opens, so the picker can query the gallery.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
		final ResumeEditActivity edit = ResumeTest.openEditor(null);

		SelectPictureActivity picker = openPicker(edit, "0");
		// Two folders, Other and DCIM; the Gone row is dropped.
		assertEquals(2, picker.dirs.size());
		assertEquals("DCIM", ((TextView) picker.findViewById(R.id.selectPicture_dirName_tv)).getText().toString());
		assertEquals("7张", ((TextView) picker.findViewById(R.id.selectPicture_count_tv)).getText().toString());
		picker.findViewById(R.id.selectPicture_bottom_rl).performClick();
		assertTrue(picker.dirPopup.isShowing());
		ListView dirList = (ListView) picker.dirPopup.getContentView().findViewById(R.id.pictureDir_lv);
		// The folder order is not fixed, so the index of Other is looked up.
		int other = picker.dirs.get(0).getPath().endsWith("Other") ? 0 : 1;
		dirList.performItemClick(null, other, 0);
		assertEquals("1张", ((TextView) picker.findViewById(R.id.selectPicture_count_tv)).getText().toString());
		assertFalse(picker.dirPopup.isShowing());
		picker.findViewById(R.id.selectPicture_bottom_rl).performClick();
		// Switches back to DCIM, whose seven pictures the ticks below refer to.
		dirList.performItemClick(null, 1 - other, 0);

		// Seven ticks with none stored exceed the limit of 6, so confirming is refused with a
		// toast and the picker stays open.
		tickAndConfirm(picker, 0, 1, 2, 3, 4, 5, 6);
		assertEquals("最多还能选择6张照片", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		// Ticking 3 to 6 again unticks them, leaving 0, 1 and 2: three paths go back under
		// "selectedPic" with result code 10.
		tickAndConfirm(picker, 3, 4, 5, 6);
		assertEquals(10, shadowOf(picker).getResultCode());
		assertEquals(3, shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedPic").size());
		shadowOf(edit).receiveResult(picker.getIntent(), 10, shadowOf(picker).getResultIntent());
		// photoViews empties once every pending upload has finished; the editor then sets result
		// code 3.
		Backend.await(() -> edit.photoViews.isEmpty());
		assertEquals(3, shadowOf(edit).getResultCode());
		JSONArray photos = backendPhotos();
		assertEquals(3, photos.length());
		for (int i = 0; i < 3; i++) {
			// The layout shows the newest first, so backend photo i sits at child 2 - i (0 at
			// child 2, 2 at child 0), each tagged with its Long sid.
			assertEquals(photos.getJSONObject(i).getLong("sid"), edit.photoLayout.getChildAt(2 - i).getTag());
		}

		// A second pick uploads only its own photo, within the 6 in all.
		picker = openPicker(edit, "3");
		// With 3 stored only 3 more are allowed, so four ticks are refused; unticking 1, 2 and 3
		// leaves one photo, making 4 in all.
		tickAndConfirm(picker, 0, 1, 2, 3);
		assertEquals("最多还能选择3张照片", ShadowToast.getTextOfLatestToast());
		tickAndConfirm(picker, 1, 2, 3);
		shadowOf(edit).receiveResult(picker.getIntent(), 10, shadowOf(picker).getResultIntent());
		Backend.await(() -> edit.photoViews.isEmpty());
		assertEquals(4, backendPhotos().length());

		// Child 0 is the most recent upload.
		final ImageView newest = (ImageView) edit.photoLayout.getChildAt(0);
		long sid = (Long) newest.getTag();
		newest.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delete_sure_tv).performClick();
		// The editor reports a finished delete with result code 4.
		Backend.await(() -> shadowOf(edit).getResultCode() == 4);
		assertNull(newest.getParent());
		photos = backendPhotos();
		assertEquals(3, photos.length());
		// The deleted sid must be gone from the stored list, not just the view.
		assertFalse(photos.toString().contains("\"sid\":" + sid));
	}
}
