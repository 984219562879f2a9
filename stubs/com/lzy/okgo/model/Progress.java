package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo's download progress record (com.lzy.okgo, not served).
 */
public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public String url;
    public String fileName;
    public String filePath;
    /** Length of the download in bytes, -1 when the server does not tell. */
    public long totalSize = -1;
    public long currentSize;

    public Progress copy() {
        Progress p = new Progress();
        p.url = url;
        p.fileName = fileName;
        p.filePath = filePath;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        return p;
    }
}
