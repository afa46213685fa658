/*
 * A month calendar view that draws a grid of day check boxes, one row per week, and reports taps
 * to a listener. A first tap picks one day, a second fills every day between. setRange stores the
 * month bounds and draws the first month. The prev and next buttons re-render one month back or
 * forward and hide at the bounds. Months passed in are 1-based while Calendar's are 0-based.
 * selectedDates outlives each re-render, so a range spanning months stays checked when paging.
 */
package com.alvatia.jianzhiaw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarViewEx extends FrameLayout implements View.OnClickListener {

	private TextView titleView;
	private Button prevButton;
	private Button nextButton;
	private LinearLayout datesLayout;
	/**
	 * Scratch calendar shared by renderMonth and onClick; its state between calls carries no
	 * meaning.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int minYear;
	private int minMonth;
	private int maxYear;
	private int maxMonth;
	/**
	 * Only days strictly after this instant are enabled; null removes that limit. A change shows
	 * on the next render.
	 */
	private Date minDate;
	/**
	 * First day of the shown month; onClick steps from it, so a month must be rendered before the
	 * buttons work.
	 */
	private Date currentDate;
	private int maxSelectDays = 30;
	/**
	 * Holds nothing, a single first pick, or a full run of midnight Dates. The same list object
	 * goes to the listener and out of getSelectedDates, so callers see later changes.
	 */
	private List<Date> selectedDates = new ArrayList<Date>();
	private OnDateSelectedListener listener;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
	/**
	 * When true, selectRange ignores maxSelectDays.
	 */
	boolean readOnly = false;
	
	public CalendarViewEx(Context context) {
		super(context);
		init();
	}

	public CalendarViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CalendarViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflates the layout into this frame and wires both month buttons to onClick; the grid stays
	 * empty until renderMonth runs.
	 */
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_view, this);
		titleView = (TextView)findViewById(R.id.tv_title);
		prevButton = (Button)findViewById(R.id.btn_prev);
		nextButton = (Button)findViewById(R.id.btn_next);
		datesLayout = (LinearLayout)findViewById(R.id.layout_dates);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	public void setOnDateSelectedClickListener(OnDateSelectedListener listener){
		this.listener = listener;
	}
	
	public void setMinDate(Date date){
		minDate = date;
	}
	
	/**
	 * Months are 1-based here, and the minimum month is drawn at once.
	 */
	public void setRange(int minYear, int minMonth, int maxYear, int maxMonth){
		this.minYear = minYear;
		this.minMonth = minMonth;
		this.maxYear = maxYear;
		this.maxMonth = maxMonth;
		renderMonth(this.minYear, this.minMonth);
	}
	
	/**
	 * Redraws the grid for a 1-based month. For month 3, the first set lands on April 1 (0-based
	 * 3) as the end bound, and the decrement then gives March 1 as currentDate.
	 */
	public void renderMonth(int year, int month){
		datesLayout.removeAllViews();
		calendar.clear();
		calendar.set(year, month, 1);
		long nextMonthStart = calendar.getTimeInMillis();
		calendar.set(year, --month, 1);
		currentDate = calendar.getTime();
		titleView.setText(dateFormat.format(currentDate));
		// Backs up to the Sunday on or before the 1st. If the 1st is a Wednesday (DAY_OF_WEEK 4),
		// it adds 1 - 4 = -3 days.
		calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
		// Whole weeks are added while a week starts before the next month. The last row can run
		// into the next month; the month check below disables those spill-over cells and the
		// leading ones.
		while(calendar.getTimeInMillis() < nextMonthStart){
			LinearLayout weekLayout = new LinearLayout(getContext());
			weekLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			datesLayout.addView(weekLayout);
			for(int i = 0; i < 7; i++){
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				CheckBox checkBox = new CheckBox(getContext());
				checkBox.setLayoutParams(lp);
				checkBox.setPadding(0, 10, 0, 10);
				checkBox.setGravity(Gravity.CENTER);
				// The cell's midnight Date is what refreshChecks matches against selectedDates.
				checkBox.setTag(calendar.getTime());
				checkBox.setButtonDrawable(android.R.color.transparent);
				checkBox.setBackgroundResource(R.drawable.bc_cb_calendar_view);
				checkBox.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
				checkBox.setTextColor(getResources().getColorStateList(R.color.tc_cb_calendar_view));
				// month is 0-based after the decrement, so it compares directly with
				// Calendar.MONTH.
				checkBox.setEnabled(calendar.get(Calendar.MONTH) == month && 
						(NullUtils.isNull(minDate) || calendar.getTimeInMillis() > minDate.getTime()));
				checkBox.setOnClickListener(new DayClickListener(this));
				weekLayout.addView(checkBox);
				// A 2-pixel transparent spacer after each cell; the horizontal spacers between
				// rows are plain Views, which refreshChecks skips.
				View divider = new View(getContext());
				divider.setLayoutParams(new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.FILL_PARENT));
				divider.setBackgroundColor(Color.TRANSPARENT);
				weekLayout.addView(divider);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			View divider = new View(getContext());
			divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
			divider.setBackgroundColor(Color.TRANSPARENT);
			datesLayout.addView(divider);
		}
		// The shown month is 0-based and minMonth 1-based, hence minMonth - 1. With minMonth 3 and
		// March shown (2), prev hides; INVISIBLE keeps the button's space.
		prevButton.setVisibility(year > minYear || (year == minYear && month > (minMonth - 1)) ? View.VISIBLE : View.INVISIBLE);
		nextButton.setVisibility(year < maxYear || (year == maxYear && month < (maxMonth - 1)) ? View.VISIBLE : View.INVISIBLE);
		// New check boxes start unchecked, so the held selection is re-applied to the fresh grid.
		refreshChecks();
	}
	
	/**
	 * With nothing selected, the tap becomes the first pick. Tapping that same day again, or
	 * tapping while a range is held, clears everything. Otherwise the two picks are ordered and
	 * filled, so the 10th then the 5th selects the 5th through the 10th. If selectRange refuses
	 * the span, the first pick stays alone, and the listener fires either way.
	 */
	final void selectDate(Date date){
		if (selectedDates.size() == 0) {
			selectedDates.add(date);
		} else if (selectedDates.contains(date) || selectedDates.size() > 1) {
			selectedDates.clear();
		} else {
			Date firstSelectedDate = selectedDates.get(0);
			if (firstSelectedDate.getTime() > date.getTime()) {
				selectRange(date, firstSelectedDate);
			} else {
				selectRange(firstSelectedDate, date);
			}
		}
		refreshChecks();
		if(NullUtils.isNotNull(listener)){
			listener.onDateSelected(selectedDates);
		}
	} 
	
	/**
	 * Visits every cell in every row. An empty selection unchecks them all; otherwise a cell is
	 * checked exactly when its tag Date is in selectedDates.
	 */
	private void refreshChecks(){
		if(selectedDates.size() == 0){
			for(int x = 0; x < datesLayout.getChildCount(); x++){
				View childRow = datesLayout.getChildAt(x);
				if(childRow instanceof LinearLayout){
					LinearLayout llRow = (LinearLayout)childRow;
					for(int y = 0; y < llRow.getChildCount(); y++){
						View childCell = llRow.getChildAt(y);
						if(childCell instanceof CheckBox){
							((CheckBox)childCell).setChecked(false);
						}
					}
				}
			}
		}else{
			for(int x = 0; x < datesLayout.getChildCount(); x++){
				View childRow = datesLayout.getChildAt(x);
				if(childRow instanceof LinearLayout){
					LinearLayout llRow = (LinearLayout)childRow;
					for(int y = 0; y < llRow.getChildCount(); y++){
						View childCell = llRow.getChildAt(y);
						if(childCell instanceof CheckBox){
							((CheckBox)childCell).setChecked(selectedDates.contains(childCell.getTag()));
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces the selection with every day from start through end, both included; if start is
	 * after end it ends empty. Unless readOnly, a span over maxSelectDays is refused with a
	 * toast.
	 */
	public void selectRange(Date start, Date end){
		// Both ends are set to midnight, so the loop steps whole days and the Dates it adds equal
		// the midnight cell tags.
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(start);
		startCalendar.set(Calendar.HOUR_OF_DAY, 0);
		startCalendar.clear(Calendar.MINUTE);
		startCalendar.clear(Calendar.SECOND);
		startCalendar.clear(Calendar.MILLISECOND);
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(end);
		endCalendar.set(Calendar.HOUR_OF_DAY, 0);
		endCalendar.clear(Calendar.MINUTE);
		endCalendar.clear(Calendar.SECOND);
		endCalendar.clear(Calendar.MILLISECOND);
		if(!readOnly && DateUtils.countDays(startCalendar.getTime(), endCalendar.getTime()) > maxSelectDays){
			Toast.makeText(getContext(), "不得选择超过 " + maxSelectDays + " 天", Toast.LENGTH_LONG).show();
		}else{
			selectedDates.clear();
			// From the 5th to the 7th this adds the 5th, 6th and 7th.
			while(startCalendar.getTimeInMillis() <= endCalendar.getTimeInMillis()){
				selectedDates.add(startCalendar.getTime());
				startCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}
   
	public Date getCurrentDate(){
		return currentDate;
	}
	
	public void setReadOnly(boolean readOnly){
		this.readOnly = readOnly;
	}
	
	public List<Date> getSelectedDates(){
		return selectedDates;
	}
	
	@Override
	public void onClick(View v) {
		// MONTH + 1 turns Calendar's 0-based month back into the 1-based one renderMonth takes.
		// Any other view id re-renders the same month.
		calendar.setTime(currentDate);
		switch (v.getId()) {
		case R.id.btn_prev:
			calendar.add(Calendar.MONTH, -1);
			break;
		case R.id.btn_next:
			calendar.add(Calendar.MONTH, 1);
			break;
		}
		renderMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
	}
	
	/**
	 * Called after every tap with the live selection, which may be empty, one day or a full range.
	 */
	static public interface OnDateSelectedListener{
		public void onDateSelected(List<Date> selectedDates);
	}
	
}
