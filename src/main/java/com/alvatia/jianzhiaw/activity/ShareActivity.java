/*
 * Shows the user's invite code and opens the Umeng share panel with an invitation message.
 * onCreate binds the views and starts InviteCodeTask, which is given this activity. showInviteCode
 * and the share button both read the first entry of inviteCodes. Until that list is filled, the
 * screen shows the no-code text and the message is shared without a code.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.InviteCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 分享界面：显示我的邀请码并分享给好友
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

	List<InviteCode> inviteCodes = new ArrayList<InviteCode>();

	private TextView inviteCodeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("分享");
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		inviteCodeTv = (TextView) findViewById(R.id.share_aty_code_tv);
		findViewById(R.id.share_aty_share_bt).setOnClickListener(this);

		new InviteCodeTask(this, this, R.string.loading).execute("");
	}

	/**
	 * 显示第一个邀请码
	 */
	void showInviteCode() {
		if (inviteCodes.isEmpty()) {
			inviteCodeTv.setText("暂无邀请码");
		} else {
			inviteCodeTv.setText(inviteCodes.get(0).getInviteCode());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		case R.id.share_aty_share_bt:
			String content = "我在兼职上找兼职工作，快来一起加入吧！";
			// Example: with code AB12 first in the list, the message ends with 注册时填写我的邀请码：AB12; an
			// empty list shares only the invitation sentence.
			if (!inviteCodes.isEmpty()) {
				content += "注册时填写我的邀请码：" + inviteCodes.get(0).getInviteCode();
			}
			// Uses the same service descriptor string as ShareHelper, so both share through the
			// same Umeng service.
			UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
			service.setShareTitle("兼职邀请");
			service.setShareContent(content);
			service.openShare(this, new ShareResultListener(this));
			break;
		default:
			break;
		}
	}
}
