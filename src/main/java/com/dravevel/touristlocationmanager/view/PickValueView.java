/*
 * Two side-by-side NumberPicker wheels that each show a list of strings and report the pair
 * currently selected. setValueData stores both arrays and fills each wheel. onValueChange later
 * indexes those arrays with the wheels' positions.
 */
package com.dravevel.touristlocationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;

public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private NumberPicker leftNP;
    private NumberPicker rightNP;
    private String[] leftValues;
    private String[] rightValues;
    private onSelectedChangeListener listener;

    public PickValueView(Context context) {
        this(context, null);
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        leftNP = new NumberPicker(context);
        rightNP = new NumberPicker(context);
        leftNP.setOnValueChangedListener(this);
        rightNP.setOnValueChangedListener(this);
        addView(leftNP);
        addView(rightNP);
    }

    public void setValueData(String[] leftValues, Object leftValue, String[] rightValues, Object rightValue) {
        this.leftValues = leftValues;
        this.rightValues = rightValues;
        setValues(leftNP, leftValues, leftValue);
        setValues(rightNP, rightValues, rightValue);
    }

    private void setValues(NumberPicker numberPicker, String[] values, Object value) {
        numberPicker.setMinValue(0);
        // An empty array gives setMaxValue(-1), which NumberPicker rejects with
        // IllegalArgumentException.
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);
        // The value is matched against the strings with equals; a value not in the array gives
        // index -1.
        numberPicker.setValue(Arrays.asList(values).indexOf(value));
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            // A turn of either wheel reports both current strings, looked up by position; the
            // third argument is always null here.
            listener.onSelected(this, leftValues[leftNP.getValue()], rightValues[rightNP.getValue()], null);
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickValueView pickerView, Object obj1, Object obj2, Object obj3);
    }
}
