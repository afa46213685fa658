/*
 * Shows a customer service phone number in a dialog with the Dialog style. Both buttons go to the
 * same onClick. "Call" starts an ACTION_CALL intent for the number, and every click then closes
 * the dialog.
 */
package com.alvatia.jianzhiaw.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;

/**
 * 客服热线对话框：显示电话号码，"呼叫"直接拨打（需要 CALL_PHONE 权限），"取消"关闭
 */
public class CustomerServiceDialog extends Dialog implements View.OnClickListener {

	private final String phone;

	public CustomerServiceDialog(Context context, String phone) {
		super(context, R.style.Dialog);
		this.phone = phone;
		setContentView(R.layout.dialog_customer_service);
		((TextView) findViewById(R.id.customerService_phone_tv)).setText(phone);
		findViewById(R.id.customerService_call_tv).setOnClickListener(this);
		findViewById(R.id.customerService_cancel_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.customerService_call_tv) {
			// ACTION_CALL dials at once without a confirmation screen, and it needs the CALL_PHONE
			// permission.
			getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		}
		// This runs for both buttons, so the dialog also closes after a call is placed.
		dismiss();
	}
}
