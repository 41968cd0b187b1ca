/*
 * Waiting dialog built in code: a spinner followed by a "please wait" label in one horizontal row.
 */
package com.dravevel.touristlocationmanager.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in pixels, as setPadding takes it.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("请稍候...");
        textView.setPadding(30, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        // Back presses and outside taps do not close it, so the caller must dismiss it.
        setCancelable(false);
    }
}
