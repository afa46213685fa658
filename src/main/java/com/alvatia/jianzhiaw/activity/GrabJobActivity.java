/*
 * Lets the current witkey review expected job and area labels, choose a work date range on a
 * CalendarViewEx, and submit that range through GrabJobUpdateTask. All data comes from
 * App.getCurrentUser().getWitkey(). initViews copies startDate and finishDate from it, and the
 * confirm check and the submit use those copies. A Date whose time is 0 marks a bound that has not
 * been chosen. onResume redraws the labels, so they are re-read from the witkey each time the
 * screen returns to the foreground.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.view.CalendarViewEx;

import java.util.Calendar;
import java.util.Date;

public class GrabJobActivity extends BaseActivity {
    Button confirmButton;

    /**
     * Both must be non-null, because getTime is called on them directly; a time of 0 means the
     * bound is unset.
     */
    public Date startDate;
    public Date finishDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_gra_job);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

        initTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first launch the labels are drawn twice.
        showLabels(App.getCurrentUser().getWitkey().getExpectJobLabels(), R.id.gra_job_aty_job_label_ll);
        showLabels(App.getCurrentUser().getWitkey().getExpectAreaLabels(), R.id.gra_job_aty_area_label_ll);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, whether or not anything was submitted.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void initTitleBar() {
        // The handler keeps no state, so the separate instances made here and in initViews behave
        // the same.
        JobClickHandler clickHandler = new JobClickHandler();
        ImageView backIv = (ImageView) findViewById(R.id.common_lyt_back_iv);
        TextView titleTv = (TextView) findViewById(R.id.common_lyt_title_tv);
        TextView operateTv = (TextView) findViewById(R.id.common_lyt_operate_tv);
        operateTv.setVisibility(View.VISIBLE);

        titleTv.setText("抢职位");
        operateTv.setText("我的简历");

        backIv.setOnClickListener(clickHandler);
        operateTv.setOnClickListener(clickHandler);
    }

    private void initViews() {
        JobClickHandler clickHandler = new JobClickHandler();
        findViewById(R.id.gra_job_aty_label_ll).setOnClickListener(clickHandler);
        confirmButton = (Button) findViewById(R.id.gra_job_aty_confirm_btn);
        startDate = App.getCurrentUser().getWitkey().getStartDate();
        finishDate = App.getCurrentUser().getWitkey().getFinishDate();
        // If both dates are zero the label shows 0 days. Otherwise Math.abs keeps the count
        // positive whichever date comes first.
        if (startDate.getTime() == 0 && finishDate.getTime() == 0) {
            confirmButton.setText(Html.fromHtml("确定更新 <big>0</big> 天"));
        } else {
            confirmButton.setText(Html.fromHtml("确定更新 <big>"
                    + Math.abs(DateUtils.countDays(App.getCurrentUser().getWitkey().getStartDate(),
                            App.getCurrentUser().getWitkey().getFinishDate())) + "</big> 天"));
        }
        confirmButton.setOnClickListener(clickHandler);

        showLabels(App.getCurrentUser().getWitkey().getExpectJobLabels(), R.id.gra_job_aty_job_label_ll);
        showLabels(App.getCurrentUser().getWitkey().getExpectAreaLabels(), R.id.gra_job_aty_area_label_ll);
        
        initCalendar();
    }

    private void showLabels(String rawData, int viewId) {
        // split runs outside the try below, so rawData must not be null.
        String[] labels = splitLabels(rawData);
        LinearLayout labelLl = (LinearLayout) findViewById(viewId);
        // Each layout has exactly three label slots at children 1 to 3; child 0 is not a slot.
        // Example: "a,b" fills slots 1 and 2, then labels[2] throws and slot 3 is hidden. An empty
        // entry hides its slot.
        for (int i = 0; i < 3; i++) {
            TextView labelTv = (TextView) labelLl.getChildAt(i + 1);
            try {
                if (!TextUtils.isEmpty(labels[i])) {
                    labelTv.setVisibility(View.VISIBLE);
                    labelTv.setText(labels[i]);
                } else {
                    labelTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // fewer than three labels: hide the remaining slots
                labelTv.setVisibility(View.GONE);
                labelTv.setText(null);
            }
        }
    }

    public void initCalendar() {
        CalendarViewEx calendarCv = (CalendarViewEx) findViewById(R.id.gra_job_aty_calendar_cv);
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        
        // A stored range is preselected only when both bounds are after the epoch.
        if (App.getCurrentUser().getWitkey().getStartDate().getTime() > 0
                && App.getCurrentUser().getWitkey().getFinishDate().getTime() > 0) {
            calendarCv.selectRange(App.getCurrentUser().getWitkey().getStartDate(), App.getCurrentUser().getWitkey()
                    .getFinishDate());
        }
        
        // Only the day moves to 1 and the time of day is kept. maxDate is one month later and
        // rolls the year over: month index 11 of year Y becomes month index 0 of year Y+1.
        minDate.set(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), 1);
        maxDate.setTime(minDate.getTime());
        maxDate.add(Calendar.MONTH, 1);
        // Days before the current moment are blocked apart from the month range set below.
        calendarCv.setMinDate(new Date());
        // Calendar.MONTH is 0-based, so adding 1 passes 1-based months: month index 11 of Y and
        // index 0 of Y+1 arrive as Y, 12, Y+1, 1.
        calendarCv.setRange(
        		minDate.get(Calendar.YEAR), 
        		minDate.get(Calendar.MONTH) + 1, 
        		maxDate.get(Calendar.YEAR), 
        		maxDate.get(Calendar.MONTH) + 1);

        calendarCv.setOnDateSelectedClickListener(new GrabJobDateListener(this));
    }

    private String[] splitLabels(String rawData) {
        // String.split drops trailing empty strings: "a,b," yields two entries, "a,,b" keeps an
        // empty middle entry, and "" yields one empty entry, which hides every slot.
        return rawData.split(",");
    }

    private void submitGrabJob() {
        // Sends the sid first, then the start and finish dates as epoch milliseconds.
        new GrabJobUpdateTask(this, GrabJobActivity.this, R.string.loading).execute(
                App.getCurrentUser().getWitkey().getSid(), startDate.getTime(), finishDate.getTime());
    }

    private class JobClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {
            // One Intent is built up front; only the two navigation branches give it a target
            // class.
            Intent intent = new Intent();

            switch (v.getId()) {

                case R.id.common_lyt_back_iv:
                    onBackPressed();
                    break;

                case R.id.common_lyt_operate_tv:
                    intent.setClass(GrabJobActivity.this, MyResumeActivity.class);
                    startActivity(intent);
                    break;

                case R.id.gra_job_aty_label_ll:
                    intent.setClass(GrabJobActivity.this, ResumeEditActivity.class);
                    startActivity(intent);
                    break;

                case R.id.gra_job_aty_confirm_btn:
                    // Start is checked before finish, so at most one toast appears, and submit
                    // runs only when both times are non-zero.
                    if (startDate.getTime() == 0) {
                        Toast.makeText(v.getContext(), "请选择开始时间", Toast.LENGTH_LONG).show();
                        return;
                    } else if (finishDate.getTime() == 0) {
                        Toast.makeText(v.getContext(), "请选择结束时间", Toast.LENGTH_LONG).show();
                        return;
                    }
                    submitGrabJob();
                    break;

                default:
                    break;

            }
        }
    }
}
