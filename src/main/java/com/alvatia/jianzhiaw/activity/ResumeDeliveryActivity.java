/*
 * Shows the details of a job passed in the launching intent under the "job" extra: total days,
 * date range, daily hours, address, and a read-only calendar marking the job's dates. It also lets
 * the user send a resume. One ClickHandler serves the title bar, the send button and the dialog
 * buttons. It is created in initTitleBar, so that step must run before bindJobInfo and initDialog
 * attach it. The send button starts a count task with the job and witkey ids. The dialog's confirm
 * button starts the delivery task.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.view.CalendarViewEx;

import java.util.Calendar;

public class ResumeDeliveryActivity extends BaseActivity{
    Job job;
    Dialog resumeDialog;
    TextView countText;
    private ClickHandler clickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_resume_delivery);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.layout_common_title);
        // The ClickHandler is created here; if this ran later, the buttons wired in the next two
        // steps would get a null listener and ignore clicks.
        initTitleBar();
        bindJobInfo();
        initDialog();
    }

    private void initTitleBar(){
        clickListener = new ClickHandler();
        findViewById(R.id.common_lyt_back_iv).setOnClickListener(clickListener);
        ((TextView)findViewById(R.id.common_lyt_title_tv)).setText("投递简历");
        TextView operateView = (TextView)findViewById(R.id.common_lyt_operate_tv);
        operateView.setText("我的简历");
        operateView.setOnClickListener(clickListener);
        operateView.setVisibility(View.VISIBLE);
    }

    private void bindJobInfo(){
        // Every later step reads job, so a launch without the "job" extra fails with a
        // NullPointerException on the next lines.
        job = (Job)getIntent().getSerializableExtra("job");
        TextView textView = (TextView)findViewById(R.id.resume_delivery_aty_total_day_tv);
        textView.setText("总需"+DateUtils.countDaysFormatted(job.getStartDate(), job.getFinishDate(), "yyyy.MM.dd")+"天");
        ((TextView)findViewById(R.id.resume_delivery_aty_work_date_tv)).setText(DateUtils.formatWithPattern(job.getStartDate(),"yyyy.MM.dd")+"-"+DateUtils.formatWithPattern(job.getFinishDate(),"yyyy.MM.dd"));
        ((TextView)findViewById(R.id.resume_delivery_aty_work_time_tv)).setText(formatTime(job.getStartTime())+"—"+formatTime(job.getFinishTime())+"(每天)");
        ((TextView)findViewById(R.id.resume_delivery_aty_address_tv)).setText(job.getAddress());
        findViewById(R.id.resume_delivery_aty_send_btn).setOnClickListener(clickListener);
        // Runs only after job is assigned above, since the calendar range comes from its dates.
        initCalendar();
    }

    private void initDialog(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        View layout = getLayoutInflater().inflate(R.layout.dialog_resume,null);
        // Sets the dialog's content to at least 85% of the screen width; for example, a 1080 px
        // wide screen gives (int)918.0 = 918 px.
        layout.setMinimumWidth((int)(screenWidth*0.85f));
        resumeDialog = new Dialog(this,R.style.Dialog);
        resumeDialog.setContentView(layout);
        countText = (TextView)layout.findViewById(R.id.resume_dlg_count_tv);
        layout.findViewById(R.id.resume_dlg_cancel_tv).setOnClickListener(clickListener);
        layout.findViewById(R.id.resume_dlg_confirm_tv).setOnClickListener(clickListener);
        // Lets the back key or a touch outside the dialog close it without confirming.
        resumeDialog.setCancelable(true);
        resumeDialog.setCanceledOnTouchOutside(true);

    }

    // the time is stored as an index of half-hour slots
    private String formatTime(String time){
        String resultTime = "";
        // parseInt throws NumberFormatException for null or non-numeric text and never returns
        // null.
        Integer chosenIndex = Integer.parseInt(time);
        if (chosenIndex != null) {
            // Two slots make an hour, so index 17 gives 17 / 2 = 8 and 17 % 2 = 1, so "8:30";
            // hours are not zero-padded, so index 3 gives "1:30".
            resultTime += chosenIndex / 2;
            String minutes = chosenIndex % 2 == 1 ? "30" : "00";
            resultTime += ":" + minutes;
        }
        return resultTime;
    }

    private void initCalendar() {
        CalendarViewEx calendarView = (CalendarViewEx)findViewById(R.id.resume_delivery_aty_calendar_cv);
        calendarView.setReadOnly(true);
        calendarView.selectRange(job.getStartDate(), job.getFinishDate());
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(job.getStartDate());
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTime(job.getFinishDate());
        // Calendar.MONTH counts from 0, so adding 1 passes months as 1 to 12; for example, a March
        // start yields 2 + 1 = 3.
        calendarView.setRange(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1, finishCalendar.get(Calendar.YEAR), finishCalendar.get(Calendar.MONTH)+1);
    }


    @Override
    protected void onStop() {
        // Closes the dialog when the activity stops so it is not left showing over a screen the
        // user has left.
        if (resumeDialog.isShowing()) {
            resumeDialog.dismiss();
        }
        super.onStop();
    }

    private void sendResume(Long jobSid,Long userSid){
        new ResumeDeliveryCountTask(this,this,R.string.loading).execute(jobSid,userSid);
    }

    private void submitDelivery(){
        new ResumeDeliverTask(this,this,R.string.loading).execute();
    }


    private class ClickHandler implements View.OnClickListener{
        /**
         * One Intent is reused for every click; setClass replaces its target each time before it
         * is started.
         */
        Intent intent = new Intent();
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.common_lyt_back_iv:
                    onBackPressed();
                    break;
                case R.id.common_lyt_operate_tv:
                    intent.setClass(ResumeDeliveryActivity.this,MyResumeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.resume_delivery_aty_send_btn:
                    // This needs App.getCurrentUser() to return a user with a witkey. It starts the count
                    // task, while the dialog's confirm starts the actual delivery.
                    sendResume(job.getSid(), App.getCurrentUser().getWitkey().getSid());
                    break;
                case R.id.resume_dlg_cancel_tv:
                    resumeDialog.cancel();
                    break;
                case R.id.resume_dlg_confirm_tv:
                    submitDelivery();
                    break;
                default:
                    break;
            }
        }
    }

}
