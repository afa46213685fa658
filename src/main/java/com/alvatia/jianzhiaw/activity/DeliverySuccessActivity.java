/*
 * Confirms a successful delivery and offers two ways on: going back, or opening
 * DeliveryRecordActivity from the title bar's operate text. All three clickable views share one
 * SuccessPageClickListener. Both back views route through onBackPressed, so its broadcast goes out
 * on either of those exits.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;

public class DeliverySuccessActivity extends BaseActivity {

    private SuccessPageClickListener clickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_delivery_success);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
        initViews();
        // Must run after initViews, which creates clickListener. Called earlier, it would register
        // null and the button would do nothing.
        bindBackButton();
    }

    private void initViews() {
        clickListener = new SuccessPageClickListener();
        findViewById(R.id.common_lyt_back_iv).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.common_lyt_title_tv)).setText("投递成功");
        TextView operateText = (TextView) findViewById(R.id.common_lyt_operate_tv);
        operateText.setText("投递记录");
        operateText.setOnClickListener(clickListener);
        operateText.setVisibility(View.VISIBLE);
    }

    private void bindBackButton() {
        findViewById(R.id.delivery_aty_back_btn).setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out before the activity finishes, and the system back key reaches it
        // as well, not only the two back views.
        sendBroadcast(new Intent("broadcast.delivery.success"));
        super.onBackPressed();
    }

    private class SuccessPageClickListener implements View.OnClickListener {

        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delivery_aty_back_btn:
                case R.id.common_lyt_back_iv:
                    DeliverySuccessActivity.this.onBackPressed();
                    break;
                case R.id.common_lyt_operate_tv:
                    // This activity is not finished here, so backing out of the record list
                    // returns to this page.
                    DeliverySuccessActivity.this.startActivity(new Intent(DeliverySuccessActivity.this,
                            DeliveryRecordActivity.class));
                    break;
            }

        }

    }
}
