/*
 * Defines a player that plays, pauses, seeks, captures and converts H.264 recordings. It extends
 * both decoder and record callback interfaces, so an implementation can receive its own decoder's
 * events. A client can also register separate callbacks for these events, and getPlayerStatus
 * reports one of the five status constants.
 */
package com.zaldefen.media.player;

import android.app.Activity;

import com.obravia.avplayer.jni.AvPlayerCodec.OnDecCallBack;
import com.obravia.avplayer.jni.AvPlayerCodec.OnRecCallBack;

public interface GosCloudMediaPlayer extends OnDecCallBack, OnRecCallBack {

    static final int PlayerStatus_Stopped = 0;

    /**
     * Evaluates to 1, keeping the statuses 0 to 4 distinct.
     */
    static final int PlayerStatus_Seeking = PlayerStatus_Stopped + 1;

    static final int PlayerStatus_Playing = 2;

    static final int PlayerStatus_Paused = 3;

    static final int PlayerStatus_Released = 4;

    boolean checkSupport(Activity act);

    int getPlayerStatus();

    void setOnDecCallBack(OnDecCallBack callBack);

    void setOnRecCallBack(OnRecCallBack callBack);

    void play(String path);

    void stop();

    void release();

    void continuePlay();

    void pause();

    void seekAndPlay(String path, int startSec);

    void seekAndGetImage(String path, int startSec, String imgPath);

    void seekTo(int second, String imgPath);

    void convert(String orgPath, String desPath, int start, int total);

    void capture(String imgPath);

    /**
     * 是不是要静音
     */
    void setQuiet(boolean quiet);

    boolean isQuiet();

    /**
     * Returns whether the path was accepted by the active player.
     */
    boolean addPlayPath(String h264Path);
}
