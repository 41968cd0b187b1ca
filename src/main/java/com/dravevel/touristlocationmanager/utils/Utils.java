/*
 * Converts report states between the codes 0, 1 and 2, their Chinese labels and their drawables,
 * and holds small date and string helpers.
 */
package com.dravevel.touristlocationmanager.utils;

import com.dravevel.touristlocationmanager.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Any code other than 1 or 2 reads as untreated, so stateToInt(stateToText(5)) returns 0, not
     * 5.
     */
    public static String stateToText(int state) {
        switch (state) {
            case 1:
                return "处理中";
            case 2:
                return "处理完毕";
            default:
                return "未处理";
        }
    }

    public static int stateToInt(String text) {
        // A switch on a null string throws NullPointerException; an unknown label gives 0.
        switch (text) {
            case "处理中":
                return 1;
            case "处理完毕":
                return 2;
            default:
                return 0;
        }
    }

    public static int stateTobg(int state) {
        return state == 2 ? R.drawable.bg_state_done : state == 1 ? R.drawable.bg_state_doing : R.drawable.bg_state_untreated;
    }

    public static int stateToImage(int state) {
        return state == 2 ? R.drawable.ic_state_done : state == 1 ? R.drawable.ic_state_doing : R.drawable.ic_state_untreated;
    }

    public static String getDateLongToString(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    public static boolean isNotNull(String s) {
        // Whitespace-only text such as "  " counts as empty.
        return s != null && s.trim().length() > 0;
    }
}
