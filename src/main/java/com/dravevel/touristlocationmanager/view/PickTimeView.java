/*
 * Date picker view that reports the chosen day as epoch milliseconds at local midnight. The
 * constructor starts the DatePicker on today and registers this view as its change listener.
 * onDateChanged turns each change into milliseconds for the optional listener.
 */
package com.dravevel.touristlocationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

public class PickTimeView extends LinearLayout implements DatePicker.OnDateChangedListener {

    private DatePicker datePicker;
    private onSelectedChangeListener listener;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, as Calendar.MONTH gives it and DatePicker expects it.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        addView(datePicker);
    }

    public void setViewType(int type) {
        // Only type 1 shows the picker; any other value hides it with GONE.
        datePicker.setVisibility(type == 1 ? VISIBLE : GONE);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field before the date is set, so the hour, minute, second and
        // millisecond are all 0: midnight local time of the picked day.
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        if (listener != null) {
            listener.onSelected(this, calendar.getTimeInMillis());
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView pickTimeView, long time);
    }
}
