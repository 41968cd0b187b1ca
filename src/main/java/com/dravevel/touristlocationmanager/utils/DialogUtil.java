/*
 * Builds a non-cancelable AlertDialog from the dialog_menu layout, wiring its two text buttons and
 * filling its title and message text.
 */
package com.dravevel.touristlocationmanager.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravevel.touristlocationmanager.R;

public class DialogUtil {


    public static AlertDialog createDialog(Context context, String titile, String msg,
        View.OnClickListener listener, View.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.dialog_menu,null);
        // The second listener goes to okTV and the first to cancelTV, the reverse of the parameter
        // order.
        view.findViewById(R.id.okTV).setOnClickListener(listener2);
        view.findViewById(R.id.cancelTV).setOnClickListener(listener);
        // An empty or null title or message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(titile)){
            ((TextView)view.findViewById(R.id.titleTV)).setText(titile);
        }
        if (!TextUtils.isEmpty(msg)){
            ((TextView)view.findViewById(R.id.contentTV)).setText(msg);
        }
        builder.setView(view);
        // Back presses and taps outside do not dismiss the dialog, so the supplied listeners are
        // the only way to react to it.
        builder.setCancelable(false);
        return builder.create();
    }

}
