// Stand-in for Android-PickerView 3.x TimePickerView (not served): a NumberPicker wheel for each field that
// setType turns on (in the custom layout's "timepicker" container when it has one), shown in a Dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Dialog dialog;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder b) {
        builder = b;
        Context ctx = b.context;
        ViewGroup root;
        ViewGroup box = null;
        if (b.layoutRes != 0) {
            root = (ViewGroup) LayoutInflater.from(ctx).inflate(b.layoutRes, null);
            if (b.customListener != null) b.customListener.customLayout(root);
            box = root.findViewById(ctx.getResources().getIdentifier("timepicker", "id", ctx.getPackageName()));
        } else {
            root = new LinearLayout(ctx);
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
            // The built-in layout has only this confirm text above the wheels, while the library's
            // default layout has a top bar with cancel and confirm buttons.
            TextView sure = new TextView(ctx);
            sure.setText("确定");
            sure.setGravity(Gravity.END);
            sure.setPadding(40, 30, 40, 30);
            sure.setOnClickListener(v -> {
                deliver(v);
                dismiss();
            });
            root.addView(sure);
        }
        if (box == null) box = root;
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER);
        box.addView(row);
        for (int i = 0; i < 6; i++) {
            if (!b.type[i]) continue;
            wheels[i] = new NumberPicker(ctx);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            row.addView(wheels[i]);
            if (b.labels[i] != null) {
                TextView label = new TextView(ctx);
                label.setText(b.labels[i]);
                row.addView(label);
            }
        }
        // Only the year wheel is bounded by the range dates in this stub. Months, days and times
        // keep their full ranges, and an out-of-range pick is snapped to start or end when it is
        // delivered, whereas the library narrows each wheel to the range.
        range(0, b.start == null ? 1900 : b.start.get(Calendar.YEAR), b.end == null ? 2100 : b.end.get(Calendar.YEAR));
        range(1, 1, 12);
        range(3, 0, 23);
        range(4, 0, 59);
        range(5, 0, 59);
        setDate(b.date != null ? b.date : Calendar.getInstance());
        // The wheels are shown in a plain Dialog here, where the library by default adds its view
        // to the activity's content view and slides it up from the bottom.
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
    }

    private void range(int i, int min, int max) {
        if (wheels[i] != null) {
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
        }
    }

    private void updateDays() {
        if (wheels[2] == null) return;
        Calendar c = current();
        c.set(Calendar.DAY_OF_MONTH, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar current() {
        Calendar c = (Calendar) date.clone();
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2] != null ? wheels[2].getValue() : day,
                c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void deliver(View v) {
        Calendar c = current();
        if (builder.start != null && c.before(builder.start)) c = builder.start;
        if (builder.end != null && c.after(builder.end)) c = builder.end;
        builder.listener.onTimeSelect(c.getTime(), v);
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        range(2, 1, 31);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        updateDays();
    }

    public void returnData() {
        deliver(null);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = new String[6];
        private Calendar date, start, end;
        private int layoutRes;
        private CustomListener customListener;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /**
         * setContentSize, setTextXOffset, isCenterLabel and setDividerColor have empty bodies in
         * this stub and change nothing, while the library applies each of them to its wheels.
         */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
