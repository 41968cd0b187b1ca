/*
 * Holds shared constants: user-type codes, the server base URL, and log file paths under external
 * storage.
 */
package com.dravevel.touristlocationmanager.utils;

import android.os.Environment;

public class Consts {

    public static final String INSPECTOR_TYPE = "appUserType3";
    /**
     * Both log paths are built once, when the class loads, from the external storage directory.
     */
    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory() + "/touristManagerLogs/log.txt";

    public static final String LOG_COUNTDOWN_FILE_PATH = Environment.getExternalStorageDirectory()+"/touristManagerLogs/countdownlog.txt";

    public static final String BASE_URL = "http://location-service.example";

    public static final String EMPLOYEE_TYPE = "appUserType2";

    public static final String LEADER_TYPE = "1";

    public static final String TOUR_TYPE = "appUserType4";
}
