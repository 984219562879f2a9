package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OkGo's download-task store (com.lzy.okgo, not served). The real store keeps the
 * tasks of OkServer's download queue in a database. The app never queues a download there (its one
 * download goes through OkGo.get with a FileCallback), so this store is kept in memory and holds
 * what is put into it: nothing, in this app.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final List<Progress> tasks = new ArrayList<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Every stored task, a copy of the list. */
    public synchronized List<Progress> getAll() {
        return new ArrayList<>(tasks);
    }
}
