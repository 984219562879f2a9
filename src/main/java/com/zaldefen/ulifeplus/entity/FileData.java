package com.zaldefen.ulifeplus.entity;

import java.io.File;

/**
 * One file of the phone gallery's list and whether it is ticked in edit mode.
 */
public class FileData {
    private File file;
    private boolean selected;

    public FileData(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
