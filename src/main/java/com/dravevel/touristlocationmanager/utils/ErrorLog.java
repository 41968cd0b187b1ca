/*
 * Acts as an uncaught-exception handler: it captures the stack trace, logs it, writes the static
 * Build fields plus the trace to a timestamped file under errorLog on the SD directory, then kills
 * the process. Any failure while writing is printed and ignored, so the process is still killed.
 */
package com.dravevel.touristlocationmanager.utils;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

public class ErrorLog implements Thread.UncaughtExceptionHandler {
    /**
     * Rebuilt on each crash, so every file holds only one report.
     */
    private StringBuffer sb;


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The whole write is wrapped so that any I/O or reflection failure still falls through to
        // the process kill below.
        try {
            StringWriter info = new StringWriter();
            PrintWriter printWriter = new PrintWriter(info);
            e.printStackTrace(printWriter);
            String result = info.toString();

            Log.e(result);
            //先拿到文件夹的路径并创建
            String path = FileUtils.getSDDir() + "/errorLog";
            // Ensures the errorLog directory exists before the file is opened inside it.
            FileUtils.isFileDirExists(path);
            //将手机信息写入到日志文件里面
            Field[] fields = Build.class.getDeclaredFields();
            sb = new StringBuffer();
            for (Field field : fields) {
                try {
                    // Build's fields are static, so get(null) reads them; a field that cannot be
                    // read is skipped and the loop goes on.
                    String str = field.getName() + ":" + field.get(null) + "\n";
                    sb.append(str);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            //拿到文件的路径
            File myCrashFile = new File(FileUtils.getSDDir() + "/errorLog/"
                    + "error+" + System.currentTimeMillis() + ".txt");
            // The millisecond timestamp in the name gives each crash its own file.
            FileOutputStream fos = new FileOutputStream(myCrashFile);
            //将错误信息写入到文件里面
            String totalInfo = sb.append(result).toString();
            fos.write(totalInfo.getBytes());
            fos.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        /**
         * 杀死进程
         */
        android.os.Process.killProcess(android.os.Process.myPid());

    }

}
