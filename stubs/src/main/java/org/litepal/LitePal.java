// Stand-in for LitePal (not served): the app only initializes it, so it keeps the context.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
    }
}
