package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Turns the player's play events for a recorded file into the screen's progress: the total-time
 * event gives the file's length (value) and the time of its first frame (reserve), each time event
 * the time of the frame now shown, the finish event the end. Events come on the player's thread and
 * are handed to the view on the main thread.
 */
public class NakedPlayPresenter extends BasePresenter<NakedPlayContract.View>
        implements NakedPlayContract.Presenter, AvPlayerCodec.OnRecCallBack {

    private volatile long mStartTime;
    private volatile int mTotalTime;

    @Override
    public void recCallBack(RecEventType type, long value, long reserve) {
        switch (type) {
            case AVRetPlayRecTotalTime:
                mStartTime = reserve;
                mTotalTime = (int) Math.max(0, value);
                final int total = mTotalTime;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showTotalTime(total);
                    }
                });
                break;
            case AVRetPlayRecTime:
                final int played = (int) Math.max(0, Math.min(value - mStartTime, mTotalTime));
                post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showPlayTime(played);
                    }
                });
                break;
            case AVRetPlayRecFinish:
                post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showPlayFinish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getSeekTime(int playedSeconds) {
        return (int) (mStartTime + playedSeconds);
    }

    /** Runs r on the main thread while the screen is open. */
    private void post(final Runnable r) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null && mActivity != null && !mActivity.isFinishing()) {
                    r.run();
                }
            }
        });
    }
}
