/*
 * Queues downloads of a set of URLs with okdownload into the DCIM/Camera folder and reports once,
 * after every task has ended. downloadFiles builds one task per URL, each writing to a file named
 * after the last path segment of its URL, and one shared listener counts finished and failed
 * tasks. The caller's DownloadListener then gets either the full file list or a single error.
 */
package com.valvitor.dolphins.module.newGroup.manage;

import android.app.Activity;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.utils.FileUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManage {
    /**
     * Target folder for every download; getLocalFile creates it when needed.
     */
    private static String sPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";

    public interface DownloadListener {
        void onSucceed(List<File> list);

        void onError(String error);
    }


    public static void downloadFiles(Activity activity, List<String> iocUrl, DownloadManage.DownloadListener listener) {

        // With no URLs the method returns without calling the listener, so the caller gets neither
        // success nor error.
        if (iocUrl == null || iocUrl.size() == 0) {
            return;
        }

        DownloadTask[] tasks = new DownloadTask[iocUrl.size()];
        // Same order as iocUrl; this list is what onSucceed receives.
        final ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < iocUrl.size(); i++) {
            String url = iocUrl.get(i);
            File localFile = getLocalFile(url);
            files.add(localFile);
            // setPassIfAlreadyCompleted(false) makes a file already on disk download again instead
            // of being reported done at once.
            tasks[i] = new DownloadTask.Builder(url, localFile).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();
        }

        // Atomic counters because taskEnd runs once per task and both tallies must stay exact
        // across those calls.
        final AtomicInteger endCount = new AtomicInteger();
        final AtomicInteger failCount = new AtomicInteger();
        DownloadTask.enqueue(tasks, new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                if (cause != EndCause.COMPLETED) {
                    failCount.incrementAndGet();
                }
                // 所有任务都结束后才回调
                if (endCount.incrementAndGet() == tasks.length) {
                    // One failed task is enough to report an error, and the files that did finish
                    // are then not passed on. Example: 3 URLs with 1 failure reach endCount 3 with
                    // failCount 1, giving onError.
                    if (failCount.get() > 0) {
                        listener.onError("下载失败");
                    } else {
                        listener.onSucceed(files);
                    }
                }
            }
        });
    }

    @NonNull
    private static File getLocalFile(String url) {
        // Example: a URL ending in /img/a.jpg gives a.jpg, and a URL with no slash gives
        // lastIndexOf -1, so the whole URL is used. Two URLs with the same last segment map to the
        // same local file.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        FileUtils.createOrExistsDir(sPath);
        return new File(sPath, fileName);
    }

}
