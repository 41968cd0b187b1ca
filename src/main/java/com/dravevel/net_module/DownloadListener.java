package com.dravevel.net_module;

import java.io.IOException;

/**
 * 下载状态回调
 */

public abstract class DownloadListener {
    /**
     * 开始下载
     */
    public void onStart(long fileLength){};

    /**
     * 下载进度
     */
    public void onDownloading(long currentPosition){};

    /**
     * 完成
     */
    public void onComplete(){};

    /**
     * 下载失败
     */
    public void onFailure(IOException e){};

}
