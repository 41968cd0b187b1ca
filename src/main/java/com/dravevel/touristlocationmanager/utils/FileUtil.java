/*
 * Writes one timestamped line to a text file, appending or overwriting, and creates missing parent
 * folders first.
 */
package com.dravevel.touristlocationmanager.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 写日志文件
 */
public class FileUtil {

    /**
     * Synchronized on the class, so concurrent callers in this process write whole lines one at a
     * time. append=false truncates the file to just this line. Any error is printed and swallowed.
     */
    public static synchronized void writeLog(String path, String text, boolean append, String charset) {
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Each line is the local time as yyyy-MM-dd HH:mm:ss, a space, the text and a newline.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset);
            writer.write(time + " " + text + "\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
