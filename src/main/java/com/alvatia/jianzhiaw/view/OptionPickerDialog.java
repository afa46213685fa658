/*
 * Shows a single-choice AlertDialog over a fixed list of labels. A tap reports that item's index
 * in labels to the listener, and the dialog closes on its own. Cancelling reports nothing.
 */
package com.alvatia.jianzhiaw.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * 单选列表对话框：点中一项即关闭，并把它在 labels 中的下标交给 SingleSelectListener
 */
public class OptionPickerDialog implements DialogInterface.OnClickListener {

	private final Context context;

	private final String[] labels;

	private SingleSelectListener listener;

	public OptionPickerDialog(Context context, List<String> labels) {
		this.context = context;
		this.labels = labels.toArray(new String[labels.size()]);
	}

	public void setOnSelectListener(SingleSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		// With setItems, AlertDialog dismisses itself after an item is tapped, so no positive
		// button is needed.
		new AlertDialog.Builder(context).setItems(labels, this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			// which is the tapped position in labels; if no listener is set, the tap does nothing.
			listener.onItemSelected(which);
		}
	}

	public interface SingleSelectListener {
		void onItemSelected(int index);
	}
}
