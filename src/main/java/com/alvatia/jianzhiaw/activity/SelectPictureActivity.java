/*
 * Drives the photo picker. onCreate binds the views, reads the held count, creates the handler and
 * then either requests the read permission or starts the scan at once. scanImages shows a progress
 * dialog and runs ImageScanTask on its own thread. That task and PictureHandler are both built
 * with this activity and share its package-private state: scannedDirs, dirs, currentDir,
 * largestDirCount, progressDialog and bottomLayout. showImages lists currentDir into a fresh grid
 * adapter, and showDirPopup builds the folder list whose clicks replace currentDir. The confirm
 * text hands the adapter's selection to returnSelection, which checks it against heldCount.
 */
package com.alvatia.jianzhiaw.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.PictureDirAdapter;
import com.alvatia.jianzhiaw.adapter.PictureSelectAdapter;
import com.alvatia.jianzhiaw.config.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Life-photo picker. It scans the JPEG/PNG images on external storage by folder, shows the
 * fullest folder as a grid, switches folder through the bottom-bar popup and returns the ticked
 * absolute paths with result code 10 ("selectedPic"). The extra "count" is the number of photos
 * already held; together with the new ones there may be at most 6.
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The cap on held plus newly picked photos, checked only in returnSelection.
	 */
	private static final int MAX_PHOTOS = 6;

	/**
	 * Folder paths already counted by the scan; ImageScanTask sets it to null when done.
	 */
	Set<String> scannedDirs = new HashSet<String>();

	int imageCount;

	/**
	 * Rows of the folder popup in display order; onItemClick uses the clicked position as an index
	 * into this list.
	 */
	List<MediaItem> dirs = new ArrayList<MediaItem>();

	/**
	 * Image count of currentDir, the fullest folder.
	 */
	int largestDirCount;

	/**
	 * The folder shown in the grid; null makes showImages show the no-images toast and leave the
	 * grid empty.
	 */
	File currentDir;

	/**
	 * Created in onCreate before any scan starts.
	 */
	Handler handler;

	ProgressDialog progressDialog;

	/**
	 * Null until showDirPopup has run; onItemClick dismisses it.
	 */
	PopupWindow dirPopup;

	View bottomLayout;

	private GridView pictureGrid;

	private TextView dirNameTv;

	private TextView dirCountTv;

	private PictureSelectAdapter adapter;

	private int heldCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView; setFeatureInt then installs
		// the shared title layout once the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		pictureGrid = (GridView) findViewById(R.id.selectPicture_gv);
		bottomLayout = findViewById(R.id.selectPicture_bottom_rl);
		dirNameTv = (TextView) findViewById(R.id.selectPicture_dirName_tv);
		dirCountTv = (TextView) findViewById(R.id.selectPicture_count_tv);
		// The extra must be a decimal string; a missing extra or any other text makes parseInt
		// throw NumberFormatException and onCreate fails.
		heldCount = Integer.parseInt(getIntent().getStringExtra("count"));
		handler = new PictureHandler(this);
		// 读取相册需要运行时权限，授权结果回来后再扫描
		String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		// From API 33 image access uses READ_MEDIA_IMAGES. Below API 23 there are no runtime
		// requests, so the scan starts straight away.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission }, 1);
		} else {
			scanImages();
		}
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("选择照片");
		TextView operateTv = (TextView) findViewById(R.id.common_lyt_operate_tv);
		operateTv.setVisibility(View.VISIBLE);
		operateTv.setText("确定");
		operateTv.setOnClickListener(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Ignores the request code and the grant results, so the scan starts whether the user
		// allowed or denied access.
		scanImages();
	}

	private void scanImages() {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
		// The storage walk runs off the main thread; the task is given this activity so it can
		// reach the shared fields.
		new Thread(new ImageScanTask(this)).start();
	}

	/**
	 * Shows the images of currentDir; a new adapter drops the earlier selection.
	 */
	final void showImages() {
		if (currentDir == null) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// list returns bare file names, so the adapter also gets the folder's absolute path.
		// Example: a folder holding a.jpg, b.PNG and c.txt gives [a.jpg, b.PNG] and the count text
		// 2张.
		List<String> names = Arrays.asList(currentDir.list(new ImageFileFilter()));
		adapter = new PictureSelectAdapter(this, names, R.layout.adapter_select_picture, currentDir.getAbsolutePath());
		pictureGrid.setAdapter(adapter);
		dirNameTv.setText(currentDir.getName());
		dirCountTv.setText(names.size() + "张");
	}

	/**
	 * Builds the folder popup from dirs; the bottom bar opens it through PopupShowListener.
	 */
	final void showDirPopup() {
		View view = getLayoutInflater().inflate(R.layout.popupwindow_picture_dir, null);
		ListView dirList = (ListView) view.findViewById(R.id.pictureDir_lv);
		dirList.setAdapter(new PictureDirAdapter(this, dirs, R.layout.adapter_picture_dir));
		dirList.setOnItemClickListener(this);
		// The popup is focusable (last argument true) and 7/10 of the screen high. Multiplying
		// before dividing keeps the integer result exact: 1920 pixels gives 1344.
		dirPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDisplayMetrics().heightPixels * 7 / 10, true);
		dirPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dirPopup.setOutsideTouchable(true);
		// WindowRestoreListener runs on every dismissal, whether it comes from a folder click or
		// an outside touch.
		dirPopup.setOnDismissListener(new WindowRestoreListener(this));
		// The bottom bar gets its click listener only here, so it opens nothing until showDirPopup
		// has been called.
		bottomLayout.setOnClickListener(new PopupShowListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// dirs must not change between building the popup and the click, since position indexes it
		// directly.
		currentDir = new File(dirs.get(position).getPath());
		showImages();
		dirPopup.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		case R.id.common_lyt_operate_tv:
			returnSelection();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the ticked paths with result code 10; with nothing ticked it closes without a result.
	 */
	private void returnSelection() {
		// adapter is still null when no folder was found, so confirming then just closes the
		// screen.
		if (adapter == null || adapter.getSelectedPaths().isEmpty()) {
			finish();
			return;
		}
		List<String> picked = adapter.getSelectedPaths();
		// Example: with 4 held and 3 ticked, 7 > 6, so the toast offers 2 more and the screen
		// stays open with the ticks kept.
		if (heldCount + picked.size() > MAX_PHOTOS) {
			Toast.makeText(this, "最多还能选择" + (MAX_PHOTOS - heldCount) + "张照片", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		// Copied into an ArrayList because putStringArrayListExtra takes only that type.
		data.putStringArrayListExtra("selectedPic", new ArrayList<String>(picked));
		setResult(10, data);
		finish();
	}
}
