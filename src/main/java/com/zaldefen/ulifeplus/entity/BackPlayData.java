package com.zaldefen.ulifeplus.entity;

import com.obravia.platform.device.domain.FileForDay;

import java.io.File;

/**
 * One file on the device's SD card in the file lists: its name and start time (seconds since the
 * epoch, as text) from the card's list, where the phone keeps its copy (setFile), and the state of
 * that copy: the length the device announced for the download (bytes), the progress in percent,
 * whether it is being fetched, and whether it is ticked in edit mode.
 */
public class BackPlayData {
    private String fileName;
    private String time;
    /** the product type of the device, which decides how a fetched file is read */
    private int productType;
    private File file;
    private int fileLength;
    private int downloadProgress;
    private boolean downloading;
    private boolean selected;

    public BackPlayData(FileForDay.ForDay fileInfo, int productType) {
        this.fileName = fileInfo.fileName;
        this.time = fileInfo.fileTime;
        this.productType = productType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTime() {
        return time;
    }

    /** The phone's copy is parentPath/fileName. */
    public void setFile(String parentPath) {
        file = new File(parentPath, fileName);
    }

    public File getFile() {
        return file;
    }

    /** Sets the length (bytes) the device announced when the download began. */
    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    /**
     * Whether the phone holds the whole file: the copy exists and is as long as the device
     * announced (any length above 0 when nothing was announced).
     */
    public boolean isDownloaded() {
        if (file == null || !file.isFile()) {
            return false;
        }
        long length = file.length();
        return fileLength > 0 ? length >= fileLength : length > 0;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        if (downloading) {
            downloadProgress = 0;
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "BackPlayData{" + fileName + ", time=" + time + ", productType=" + productType + ", file=" + file + "}";
    }
}
