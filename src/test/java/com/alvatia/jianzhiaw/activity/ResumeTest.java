/*
 * Checks MyResumeActivity and ResumeEditActivity against live backend accounts. text, labels and
 * shown read what views display; pick drives the latest AlertDialog; openEditor builds the editor
 * and waits until its asynchronous loads are done. One test reads a known profile and opens its
 * pictures. Another fills and saves a new résumé from the home prompt and reads it back. The last
 * walks the editor's validation messages in the order they are checked.
 */
package com.alvatia.jianzhiaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.Backend;
import com.alvatia.jianzhiaw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** My résumé and the résumé editor against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static List<String> labels(Activity activity, int id) {
		ViewGroup layout = (ViewGroup) activity.findViewById(id);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Every child of the label layout must be a TextView, or the cast fails.
			labels.add(((TextView) layout.getChildAt(i)).getText().toString());
		}
		return labels;
	}

	/** The file the image loader decoded into the view ("" for none): its cached copy of the image url. */
	static String shown(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				? shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription() : "";
	}

	/** Ticks the items of the latest dialog and confirms it where it has a confirm button. */
	static void pick(int... items) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int item : items) {
			// clickOnItem ticks an entry in single- or multi-choice lists; several items tick
			// several choices.
			shadowOf(dialog).clickOnItem(item);
		}
		// Dialogs without a positive button act on the item click alone, so only those with one
		// are confirmed.
		if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Runs the work the clicks posted to the main thread, so the editor's fields are updated
		// before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ResumeEditActivity openEditor(Intent intent) {
		final ResumeEditActivity edit = Robolectric.buildActivity(ResumeEditActivity.class, intent).setup().get();
		// Waits for the profile and all three option lists, since the diploma, job and area
		// dialogs are built from them.
		Backend.await(() -> edit.witkey != null && !edit.areas.isEmpty() && !edit.partTimeTypes.isEmpty()
				&& !edit.diplomaOptions.isEmpty());
		return edit;
	}

	@Test
	public void myResumeShowsTheProfileAndOpensItsPictures() throws Exception {
		// The fixed account has a known full profile, which the assertions below read.
		Backend.login(Backend.MOBILE, Backend.PASSWORD);
		final MyResumeActivity my = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
		Backend.await(() -> my.witkey != null);
		assertEquals("张三", text(my, R.id.myResume_userName_tv));
		assertEquals("男", text(my, R.id.myResume_sex_tv));
		assertEquals("19岁", text(my, R.id.myResume_age_tv));
		assertEquals("175cm", text(my, R.id.myResume_height_tv));
		// A count of 3 goes with the three-star drawable.
		assertEquals("3 条", text(my, R.id.myResume_evaluateNumber_tv));
		assertEquals(R.drawable.icon_star_3,
				shadowOf(((ImageView) my.findViewById(R.id.myResume_star_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(Backend.MOBILE, text(my, R.id.myResume_phone_tv));
		assertEquals("有健康证", text(my, R.id.myResume_healthCertificate_tv));
		assertEquals("北京市海淀区学院路", text(my, R.id.myResume_living_tv));
		assertEquals("北京示范大学", text(my, R.id.myResume_school_tv));
		assertEquals("本科", text(my, R.id.myResume_education_tv));
		assertEquals("性格开朗，做事认真负责。", text(my, R.id.tv_myResume_selfDescription));
		assertEquals("[传单派发, 餐厅服务, 家教辅导]", labels(my, R.id.myResume_jobLabel_fl).toString());
		assertEquals("[朝阳区, 海淀区]", labels(my, R.id.myResume_areaLabel_fl).toString());
		final ImageView portrait = (ImageView) my.findViewById(R.id.myResume_portrait_iv);
		final ImageView photo = (ImageView) my.findViewById(R.id.myResume_photo_living_0);
		// Both images load asynchronously, so the test waits until the cached files for both urls
		// have been decoded.
		Backend.await(() -> shown(portrait).contains("/img/avatar/1.png") && shown(photo).contains("/img/photo/1.png"));
		// This profile has one life photo, so the second slot is hidden.
		assertEquals(View.GONE, my.findViewById(R.id.myResume_photo_living_1).getVisibility());

		portrait.performClick();
		// The extra holds the relative url, without the leading slash that shown's path has.
		assertEquals("img/avatar/1.png", shadowOf(my).getNextStartedActivity().getStringExtra("imagePath"));
		photo.performClick();
		Intent large = shadowOf(my).getNextStartedActivity();
		assertEquals(ShowLargePictureActivity.class.getName(), large.getComponent().getClassName());
		final ImageView picture = (ImageView) Robolectric.buildActivity(ShowLargePictureActivity.class, large).setup()
				.get().findViewById(R.id.showLargePicture_iv);
		Backend.await(() -> shown(picture).contains("/img/photo/1.png"));
	}

	@Test
	public void savedResumeReachesTheHomeCheckAndMyResume() throws Exception {
		String mobile = Backend.newAccount();
		HomeActivity home;
		// The property is set only while HomeActivity is created; finally clears it even if setup
		// throws, so later tests start without a located city.
		System.setProperty("location.city", "北京");
		try {
			home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		} finally {
			System.clearProperty("location.city");
		}
		final View prompt = home.findViewById(R.id.home_frg_improveinfo_ll);
		// A new account without a résumé gets the improve-info prompt, which appears only after
		// home's asynchronous check.
		Backend.await(() -> prompt.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.home_frg_improveinfo_btn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ResumeEditActivity.class.getName(), intent.getComponent().getClassName());
		ResumeEditActivity edit = openEditor(intent);

		((EditText) edit.findViewById(R.id.resumeEdit_name_et)).setText("王小五");
		((EditText) edit.findViewById(R.id.resumeEdit_high_tv)).setText("168");
		edit.findViewById(R.id.resumeEdit_female_rb).performClick();
		edit.findViewById(R.id.resumeEdit_healthNot_rb).performClick();
		edit.findViewById(R.id.resumeEdit_diploma_tv).performClick();
		// Diploma option 3 appears later as 大专.
		pick(3);
		edit.findViewById(R.id.resumeEdit_work_tv).performClick();
		// Jobs 1 and 4 become the two labels checked at the end.
		pick(1, 4);
		edit.findViewById(R.id.resumeEdit_area_tv).performClick();
		// The area dialog offers three areas for the located city.
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		pick(2);
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -20);
		// Twenty years and one day back, so the age shows 20 whatever today's date is.
		birthday.add(Calendar.DAY_OF_MONTH, -1);
		edit.findViewById(R.id.resumeEdit_birth_tv).performClick();
		((DatePicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.new_act_date_picker)).updateDate(
				birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
		// No items: this just confirms the date dialog.
		pick();
		edit.findViewById(R.id.common_lyt_operate_tv).performClick();
		// Saving finishes the editor asynchronously, with result code 2 and a toast.
		Backend.await(edit::isFinishing);
		assertEquals(2, shadowOf(edit).getResultCode());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// Code 2 tells home the résumé was saved; after idling, the prompt hides and the content
		// list shows.
		shadowOf(home).receiveResult(intent, 2, shadowOf(edit).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_frg_content_lv).getVisibility());

		final MyResumeActivity my = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
		Backend.await(() -> my.witkey != null);
		assertEquals("王小五", text(my, R.id.myResume_userName_tv));
		assertEquals("女", text(my, R.id.myResume_sex_tv));
		assertEquals("20岁", text(my, R.id.myResume_age_tv));
		assertEquals("168cm", text(my, R.id.myResume_height_tv));
		assertEquals("无健康证", text(my, R.id.myResume_healthCertificate_tv));
		assertEquals("大专", text(my, R.id.myResume_education_tv));
		assertEquals(mobile, text(my, R.id.myResume_phone_tv));
		assertEquals("[促销导购, 礼仪模特]", labels(my, R.id.myResume_jobLabel_fl).toString());
		assertEquals("[东城区]", labels(my, R.id.myResume_areaLabel_fl).toString());
	}

	@Test
	public void editorChecksShowTheirMessages() throws Exception {
		Backend.newAccount();
		App.setCityId(2L);
		ResumeEditActivity edit = openEditor(null);
		EditText name = (EditText) edit.findViewById(R.id.resumeEdit_name_et);
		EditText height = (EditText) edit.findViewById(R.id.resumeEdit_high_tv);
		// Each row holds name, height and expected toast, in check order: empty name, a name with
		// a digit, empty height, 0, exactly 100 (refused, so the minimum is above 100), exactly
		// 250 (also refused), a value past int range (still the upper-bound message), then no jobs
		// chosen.
		String[][] cases = { { "", "170", "请输入您的姓名." }, { "张3", "170", "姓名请输入2至6位中文或英文." },
				{ "张三", "", "请输入您的身高." }, { "张三", "0", "请输入正确的身高." }, { "张三", "100", "身高应在100cm以上." },
				{ "张三", "250", "身高应在250cm以下." }, { "张三", "99999999999", "身高应在250cm以下." },
				{ "张三", "170", "请选择您的期望职位." } };
		for (String[] c : cases) {
			name.setText(c[0]);
			height.setText(c[1]);
			edit.findViewById(R.id.common_lyt_operate_tv).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		edit.findViewById(R.id.resumeEdit_work_tv).performClick();
		// With a job chosen, the next missing field is the area.
		pick(0);
		edit.findViewById(R.id.common_lyt_operate_tv).performClick();
		assertEquals("请选择您的期望区域.", ShadowToast.getTextOfLatestToast());
		// With jobs and areas chosen but no diploma the form is refused without a message.
		edit.findViewById(R.id.resumeEdit_area_tv).performClick();
		pick(0);
		// Counts are taken before saving: equal counts and the same latest dialog show that
		// nothing was displayed.
		int toasts = ShadowToast.shownToastCount();
		Dialog latest = ShadowDialog.getLatestDialog();
		edit.findViewById(R.id.common_lyt_operate_tv).performClick();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertSame(latest, ShadowDialog.getLatestDialog());
	}
}
