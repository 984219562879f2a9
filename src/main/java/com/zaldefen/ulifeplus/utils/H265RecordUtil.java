package com.zaldefen.ulifeplus.utils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the H.265 frames of a stream to a file as they come: the file is the frames one after
 * another (an H.265 elementary stream, no container), as the device sends them. One recording at a
 * time; frames put while none runs are dropped.
 */
public class H265RecordUtil {

    private static OutputStream out;

    private H265RecordUtil() {
    }

    /** Starts a recording into path (a file there is overwritten); a running one is ended first. */
    public static synchronized void startRecord(String path) {
        stopRecord();
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            out = null;
        }
    }

    /** Appends the first length bytes of frame. */
    public static synchronized void putFrame(byte[] frame, int length) {
        if (out == null || frame == null || length <= 0) {
            return;
        }
        try {
            out.write(frame, 0, Math.min(length, frame.length));
        } catch (IOException e) {
            e.printStackTrace();
            stopRecord();
        }
    }

    /** Ends the recording and closes its file. */
    public static synchronized void stopRecord() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out = null;
        }
    }
}
