/*
 * Handles a tap on a calendar day cell. It undoes the CheckBox's own toggle on a read-only
 * calendar; otherwise it hands the cell's tag Date to CalendarViewEx.selectDate.
 */
package com.alvatia.jianzhiaw.view;

import android.view.View;
import android.widget.CheckBox;

import java.util.Date;

/**
 * Click on one day cell of a CalendarViewEx. The cell's tag is its midnight Date.
 */
class DayClickListener implements View.OnClickListener {

	final CalendarViewEx calendarView;

	DayClickListener(CalendarViewEx calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public void onClick(View v) {
		if (calendarView.readOnly) {
			// 只读日历不改选择：CheckBox 点击时已自行切换，这里切回原状态
			CheckBox cell = (CheckBox) v;
			cell.setChecked(!cell.isChecked());
			return;
		}
		calendarView.selectDate((Date) v.getTag());
	}
}
