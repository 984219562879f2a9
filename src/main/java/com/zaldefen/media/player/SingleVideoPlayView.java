/*
 * Plays one device on its own and turns each playback callback into an integer event code plus
 * varargs payload for a single SingleVideoEventBack. Callbacks that only matter in the
 * multi-screen grid (add, delete, double tap, NVR result) do nothing, and deleting a device is
 * always refused. Hiding the view also shrinks its layout size to 1x1 pixel.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;

/**
 *<p>视频播放视图</p>
 *<p>显示和播放回调</p>
 */
public class SingleVideoPlayView extends VideoPlayView {

    /**
     * Payloads: 10 a Boolean, 11 a DevResult, 12 and 15 a boxed Integer, 13 nothing, 14 a DevCap,
     * and 16 and 17 the view followed by the callback's arguments, with the longs boxed.
     */
    public static final int EVENT_DEV_CAP = 14;
    public static final int EVENT_DEV_PTZ = 12;
    public static final int EVENT_DEV_QUALITY_CHG = 15;
    public static final int EVENT_DEV_RESULT = 11;
    public static final int EVENT_PLAY_STATE = 10;
    public static final int EVENT_PLAY_TAP = 13;
    public static final int EVENT_RECORD_CALL = 17;
    public static final int EVENT_TF_CALL_BACK = 16;

    /**
     * While null, every event is silently dropped.
     */
    private SingleVideoEventBack mEventBack;

    public SingleVideoPlayView(Context context) {
        super(context);
    }

    public SingleVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDevPlay(VideoPlayView playView, boolean success) {
        if (mEventBack != null) {
            mEventBack.eventBack(EVENT_PLAY_STATE, success);
        }
    }

    @Override
    public void onDevResult(VideoPlayView playView, DevResult devResult) {
        if (mEventBack != null) {
            mEventBack.eventBack(EVENT_DEV_RESULT, devResult);
        }
    }

    @Override
    public void onViewTouchPtz(VideoPlayView playView, int ptzComm) {
        if (mEventBack != null) {
            mEventBack.eventBack(EVENT_DEV_PTZ, ptzComm);
        }
    }

    @Override
    public void onSingleTap(VideoPlayView playView) {
        if (mEventBack != null) {
            mEventBack.eventBack(EVENT_PLAY_TAP);
        }
    }

    @Override
    public void onDevCap(VideoPlayView playView, DevCap cap) {
        if (mEventBack != null) {
            mEventBack.eventBack(EVENT_DEV_CAP, cap);
        }
    }

    @Override
    public void onVideoQualityChanged(VideoPlayView playView, int quality) {
        if (mEventBack != null) {
            mEventBack.eventBack(EVENT_DEV_QUALITY_CHG, quality);
        }
    }

    @Override
    public void onTFCallbackEvent(VideoPlayView playView, DecType decTypeCB, byte[] pbCBData, String pParam) {
        if (mEventBack != null) {
            // Unlike the single-value events, this one and the record event pass the originating
            // view as the first payload item.
            mEventBack.eventBack(EVENT_TF_CALL_BACK, playView, decTypeCB, pbCBData, pParam);
        }
    }

    @Override
    public void onRecordCallback(VideoPlayView playView, RecEventType eventID, long result, long lParam) {
        if (mEventBack != null) {
            mEventBack.eventBack(EVENT_RECORD_CALL, playView, eventID, result, lParam);
        }
    }

    @Override
    public void addDevPlay(VideoPlayView playView) {

    }

    @Override
    public void deleteDevPlay(VideoPlayView playView) {

    }

    @Override
    public void onDoubleTap(VideoPlayView playView) {

    }

    @Override
    public boolean isCanDeleteDev(VideoPlayView playView) {
        // A lone player never lets its device be deleted.
        return false;
    }

    public void setSingleVideoEventBack(SingleVideoEventBack eventBack) {
        this.mEventBack = eventBack;
    }

    public interface SingleVideoEventBack {
        /**
         * Receivers must cast the payload by event code; the arity differs per event, from none
         * for a tap to four items for TF and record events.
         */
        void eventBack(int event, Object... result);
    }


    @Override
    public void setVisibility(int visibility) {
        // The layout size is changed before the visibility so the parent's next layout pass gives
        // a hidden view 1x1 pixel and a visible one the full parent area.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (visibility == VISIBLE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = 1;
            layoutParams.height = 1;
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onNvrResult(VideoPlayView playView, DevResult devResult) {

    }
}
