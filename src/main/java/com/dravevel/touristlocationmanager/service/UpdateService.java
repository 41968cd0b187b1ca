/*
 * Started service that downloads an APK from the URL in the updatepath extra into the download
 * folder of external storage, naming the file after the app_name extra, then opens the system
 * installer on it. NetUtil reports the end of the download through a DownloadListener. Both
 * onComplete and onFailure stop the service.
 */
package com.dravevel.touristlocationmanager.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.dravevel.net_module.DownloadListener;
import com.dravevel.net_module.NetUtil;
import com.dravevel.touristlocationmanager.utils.Log;

import java.io.File;
import java.io.IOException;

/**
 * 下载新版本并打开安装界面
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String updatePath = intent.getStringExtra("updatepath");
        String appName = intent.getStringExtra("app_name");
        final String dir = Environment.getExternalStorageDirectory().getPath() + "/download/";
        // A missing app_name extra makes the file name "null.apk".
        final String fileName = appName + ".apk";
        Log.i("开始下载:" + updatePath);
        NetUtil.getInstance().downloadFile(updatePath, dir, fileName, new DownloadListener() {
            @Override
            public void onComplete() {
                Log.i("下载完成:" + dir + fileName);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                // with the authority package name plus ".fileprovider" covers this path; the
                // content URI and the read-grant flag let the installer open the file.
                Uri apk = FileProvider.getUriForFile(UpdateService.this, getPackageName() + ".fileprovider", new File(dir + fileName));
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
                stopSelf();
            }

            @Override
            public void onFailure(IOException e) {
                Log.i("下载失败:" + e);
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
