package com.lzy.okserver;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OkServer's download queue (com.lzy.okserver, not served), with the one member the
 * app calls: restore, which starts again every stored download that had not finished.
 */
public class OkDownload {

    private OkDownload() {
    }

    /**
     * Starts again each download of the list whose file is not complete; returns the ones started.
     */
    public static List<Progress> restore(List<Progress> progressList) {
        List<Progress> started = new ArrayList<>();
        if (progressList == null) {
            return started;
        }
        for (Progress progress : progressList) {
            if (progress == null || TextUtils.isEmpty(progress.url) || TextUtils.isEmpty(progress.filePath)) {
                continue;
            }
            File file = new File(progress.filePath);
            if (file.exists() && progress.totalSize > 0 && file.length() == progress.totalSize) {
                continue;
            }
            OkGo.<File>get(progress.url).tag(progress).execute(new FileCallback(file.getParent(), file.getName()) {
                @Override
                public void onSuccess(Response<File> response) {
                }
            });
            started.add(progress);
        }
        return started;
    }
}
