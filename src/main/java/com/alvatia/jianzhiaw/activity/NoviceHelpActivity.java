/*
 * Static help screen: it sets up the shared custom title bar with a back button and fills the
 * phone tip with text that embeds the service hotline.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.Constants;

/**
 * 新手帮助
 *
 */
public class NoviceHelpActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and its layout is set through
        // setFeatureInt afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_novice_help);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

        initTitleBar();
        initPhoneTip();
    }

    private void initTitleBar() {
        //返回
        findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
        //title
        TextView titleTv = (TextView) findViewById(R.id.common_lyt_title_tv);
        titleTv.setText("新手帮助");
    }

    /**
     * Constants.serviceHotline is placed right after the hotline wording, so whatever it holds is shown as
     * the number to dial.
     */
    private void initPhoneTip() {
        ((TextView) findViewById(R.id.noviceHelp_phone)).setText(
                "你可以对涉及到违规操作的企业进行举报（比如企业以各种理由向威客索取费用之类），在个人中心里的职位管理可对企业发起举报，届时我们将会对被举报的企业进行核查，一经发现存在违规现象将被严肃处理。其次，你可以直接拨打快聘客服电话"
                        + Constants.serviceHotline + "，直接说明你遇到的情况以及要举报的企业。");
    }

    /**
     * Only the back icon is registered with this listener, so any other view id falls through
     * without action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_lyt_back_iv:   //返回
                onBackPressed();
                break;
        }
    }
}
