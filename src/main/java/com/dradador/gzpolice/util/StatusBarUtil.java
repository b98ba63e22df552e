/*
 * Sets the window's status bar color and looks up the status bar height from the system dimension
 * resource.
 */
package com.dradador.gzpolice.util;

import android.app.Activity;
import android.content.Context;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives identifier 0, so the height falls back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
