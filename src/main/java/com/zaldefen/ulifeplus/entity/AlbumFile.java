package com.zaldefen.ulifeplus.entity;

import java.io.File;

/**
 * One picture or video of the phone album, with the name of the device it was taken from.
 */
public class AlbumFile {
    private File file;
    private String deviceName;

    public AlbumFile(File file, String deviceName) {
        this.file = file;
        this.deviceName = deviceName;
    }

    public File getFile() {
        return file;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
