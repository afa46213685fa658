/*
 * Shows a multi-choice AlertDialog over a fixed list of labels. The checked array holds the
 * selection: setSelectedItems fills it from label text, ticking updates it live, and the positive
 * button turns it into a list of indices for the listener. Cancelling does not undo the ticks, so
 * they stay in checked and show again next time.
 */
package com.alvatia.jianzhiaw.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选列表对话框：点"确定"时把勾选项在 labels 中的下标（按列表顺序）交给 MultiSelectListener，只调用一次
 */
public class ListPickerDialog implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {

	private final Context context;

	private final String[] labels;

	private final boolean[] checked;

	private MultiSelectListener listener;

	public ListPickerDialog(Context context, List<String> labels) {
		this.context = context;
		this.labels = labels.toArray(new String[labels.size()]);
		// Every item starts unchecked until setSelectedItems is called.
		this.checked = new boolean[this.labels.length];
	}

	/**
	 * 按标签文字勾选已选的项
	 */
	public void setSelectedItems(List<String> selectedLabels) {
		for (int i = 0; i < labels.length; i++) {
			// Labels are matched by equals, so duplicate labels are all checked or all unchecked
			// together.
			checked[i] = selectedLabels.contains(labels[i]);
		}
	}

	public void setOnSelectListener(MultiSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		// The dialog shows the current checked array, so setSelectedItems must be called before
		// show.
		new AlertDialog.Builder(context).setMultiChoiceItems(labels, checked, this)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// The tick is recorded at once, even if the user then presses cancel.
		checked[which] = isChecked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The indices come out in ascending order, and an empty list is still delivered when
		// nothing is checked.
		List<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				indices.add(i);
			}
		}
		if (listener != null) {
			listener.onSelectionChanged(indices);
		}
	}

	public interface MultiSelectListener {
		void onSelectionChanged(List<Integer> indices);
	}
}
