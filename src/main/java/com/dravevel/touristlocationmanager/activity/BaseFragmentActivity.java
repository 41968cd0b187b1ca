/*
 * Base for the app's activities: onCreate adds each instance to a list held by LApplication and
 * binds its views with ButterKnife, and onDestroy removes it and releases the binding. Subclasses
 * must call setContentView before super.onCreate, since binding happens here. A helper can also
 * draw the layout under a transparent status bar.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Set in onCreate and released in onDestroy; subclasses rely on it to clear their bound view
     * fields.
     */
    public Unbinder unbinder;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LApplication.getInstance().getActivities().add(this);
        unbinder = ButterKnife.bind(this);

    }
    @Override
    protected void onDestroy() {
        LApplication.getInstance().getActivities().remove(this);
        super.onDestroy();
        // Views are unbound after super.onDestroy, so a subclass that still needs a bound view on
        // destroy must use it before calling super, as CalcActivity does with its map.
        unbinder.unbind();
    }
    /**
     *  沉浸模式：让布局延伸到状态栏下，并使状态栏透明
     * @param contxt
     */
    protected void fullScreen(Activity contxt){
        // Below KitKat nothing changes; Lollipop and later get a transparent status bar colour,
        // while KitKat only gets the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = contxt.getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = contxt.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // The flag is OR'd in so the window's existing flags are kept.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

}
