/*
 * Hosts four VideoPlayView children and shows either the selected one at full size, with the rest
 * shrunk to 1x1 pixel, or all four in a 2x2 grid. Each child is an anonymous subclass whose
 * callbacks update this container's focus, delete markers and selection, then pass events to a
 * single OnAddDevPlayListener, mostly only when they come from the selected child. The shared
 * state is screenType, selectedPlayView and each child's tag, which holds its grid position. The
 * children and selectedPlayView exist only after onFinishInflate, so the callbacks, setScreenType
 * and measuring rely on inflation having run first.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class MultiVideoPlayView extends ViewGroup {

    /**
     * Starts as SCREEN_ONE (11), so an early setScreenType(SCREEN_ONE) returns at once without
     * retagging or stopping any child.
     */
    public int screenType = 11;

    public static final int SCREEN_FOUR = 10;
    public static final int SCREEN_ONE = 11;

    // 多屏播放
    private OnAddDevPlayListener listener;

    /**
     * Set to the first child on inflate, then replaced by single taps and by double taps in
     * four-screen mode; most callbacks compare against it, so it must be non-null before any child
     * reports an event.
     */
    public VideoPlayView selectedPlayView; // 选中焦点播放播放视图
    /**
     * Null until the first add request; it keeps the last child asked to add a device.
     */
    public VideoPlayView addSelectedPlayView;// 添加焦点的播放视图

    /**
     * Holds the children in creation order, which stays fixed; their grid positions live in their
     * tags, which setScreenType reorders.
     */
    private List<VideoPlayView> playViews = new ArrayList<>();

    public MultiVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {

		// One child per cell of the 2x2 grid.
		for (int i = 0; i < 4; i++) {
			
			VideoPlayView playView = new VideoPlayView(getContext()) {
				
	            @Override
	            public void addDevPlay(VideoPlayView playView) {
	                // Stored before the listener runs, so onAddDevPlay can read the target through
	                // getAddDevSelectedView.
	                addSelectedPlayView = playView;
	                updateViewFocusTag(playView);
	                // Passing null hides the delete marker on every child.
	                updateViewDeleteTag(null);
	                if (listener != null) {
	                    listener.onAddDevPlay();
	                }
	            }

	            @Override
	            public void deleteDevPlay(VideoPlayView playView) {
	                updateViewFocusTag(playView);
	                updateViewDeleteTag(null);
	            }

	            @Override
	            public void onDevPlay(VideoPlayView playView, boolean play) {
	            	dbg.D("play", "onDevPlay:" + selectedPlayView.equals(playView) + "::" + (listener != null));
	            	
	                // Play results from the other grid cells are dropped; only the selected
	                // child's state reaches the listener.
	                if (selectedPlayView.equals(playView)) {
	                    if (listener != null) {
	                        listener.onDevPlay(play);
	                    }
	                }
	            }

	            @Override
	            public void onDevResult(VideoPlayView playView, DevResult devResult) {
	                if (selectedPlayView.equals(playView)) {
	                    if (listener != null) {
	                        listener.onSingleDevResult(devResult);
	                    }
	                }
	            }

	            @Override
	            public void onNvrResult(VideoPlayView playView, DevResult devResult) {

	            }

	            @Override
	            public void onViewTouchPtz(VideoPlayView playView, int ptzComm) {
	                if (selectedPlayView.equals(playView)) {
	                    if (listener != null) {
	                        listener.onSingleViewPtz(ptzComm);
	                    }
	                }
	            }

	            @Override
	            public void onDoubleTap(VideoPlayView playView) {
	                updateViewDeleteTag(null);
	                if (listener != null) {
	                    // Double tap only acts in the grid and only on a cell bound to a device;
	                    // the cell becomes selected before toSingleView, so a following switch to
	                    // SCREEN_ONE enlarges it.
	                    if (MultiVideoPlayView.this.screenType == SCREEN_FOUR) {
	                        if (playView.getDevice() != null) {
	                            selectedPlayView = playView;
	                            listener.toSingleView(playView.getDevice().deviceUid);
	                        }
	                    }
	                }
	            }

	            @Override
	            public void onSingleTap(VideoPlayView playView) {
	                // The listener is told before selectedPlayView changes, so during onSingleTap
	                // it still sees the previously selected child.
	                if (listener != null) {
	                    listener.onSingleTap();
	                }
	                updateViewFocusTag(playView);
	                updateViewDeleteTag(playView);
	                selectedPlayView = playView;
	            }

	            @Override
	            public boolean isCanDeleteDev(VideoPlayView playView) {
	                // Returns true as soon as any other child holds a device; with devices in
	                // cells 0 and 2, asking for cell 0 finds cell 2 and returns true, while a lone
	                // bound cell gets false.
	                for (VideoPlayView playView1 : playViews) {
	                    if (!playView1.equals(playView)) {
	                        if (playView1.getDevice() != null) {
	                            return true;
	                        }
	                    }
	                }
	                return false;
	            }

	            @Override
	            public void onDevCap(VideoPlayView playView, DevCap devCap) {
	                if (selectedPlayView.equals(playView)) {
	                    if (listener != null) {
	                        // Capabilities are forwarded only in single-screen mode.
	                        if (MultiVideoPlayView.this.screenType == SCREEN_ONE) {
	                            if (playView.getDevice() != null)
	                                listener.onDevCap(playView.getDevice().deviceUid, devCap);
	                        }
	                    }
	                }
	            }

	            @Override
	            public void onVideoQualityChanged(VideoPlayView playView, int quality) {
	                if (selectedPlayView.equals(playView)) {
	                    if (listener != null) {
	                        listener.onVideoQualityChanged(playView.getDevice().deviceUid, quality);
	                    }
	                }
	            }

	            @Override
	            public void onTFCallbackEvent(VideoPlayView playView, DecType decTypeCB, byte[] pbCBData, String pParam) {
	                if (selectedPlayView.equals(playView)) {
	                    if (listener != null) {
	                        if (playView.getDevice() != null)
	                            listener.onTFCallbackEvent(playView.getDevice().deviceUid, decTypeCB, pbCBData, pParam);
	                    }
	                }
	            }

	            @Override
	            public void onRecordCallback(VideoPlayView playView, RecEventType eventID, long result, long lParam) {
	                if (selectedPlayView.equals(playView)) {
	                    if (listener != null) {
	                        listener.onRecordCallback(playView.getDevice().deviceUid, eventID, result, lParam);
	                    }
	                }
	            }
	        };
	        
	        // The tag starts as the loop index 0..3, the grid cell that onLayout uses and
	        // checkDevPositionInScreen reports.
	        playViews.add(playView);
	        playView.setTag(i);
	        addView(playView);
	        playView.showKuangViewVisible(INVISIBLE);
		}

        // The first child is the default selection.
        selectedPlayView = playViews.get(0);
        selectedPlayView.showKuangViewVisible(INVISIBLE);
        super.onFinishInflate();
    }

	/**
	 * Acts only in four-screen mode: the matching child shows the focus marker and every other
	 * child hides it, so a null argument clears them all.
	 */
	private void updateViewFocusTag(VideoPlayView playView) {
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView viewx : playViews) {
                if (viewx.equals(playView)) {
                    viewx.showKuangFocusView(true);
                } else {
                    viewx.showKuangFocusView(false);
                }
            }
        }
    }

    /**
     * Null or a non-matching child hides the marker; only the child equal to the argument shows
     * it, and only in four-screen mode.
     */
    private void updateViewDeleteTag(VideoPlayView playView) {
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView viewx : playViews) {
                if (playView == null || !viewx.equals(playView)) {
                    viewx.handleDeleteDevView(false);
                } else {
                    viewx.handleDeleteDevView(true);
                }
            }
        }
    }

    /**
     * To the grid, every child but the selected one starts video, since the selected one is
     * already playing. To one screen, the selected child gets tag 0 and the others 1, 2, 3 in list
     * order and are stopped. For example, with children [A,B,C,D] and C selected, C=0, A=1, B=2,
     * D=3, so going back to the grid puts C top-left. Any other value is stored but runs neither
     * branch.
     */
    public void setScreenType(int screenType) {
        if (screenType == this.screenType) {
            return;
        }
        
        this.screenType = screenType;
        if (SCREEN_FOUR == screenType) {
        	for (VideoPlayView playView : playViews) {
                playView.setScreenType(screenType);
                if (!playView.equals(selectedPlayView)) {
                    playView.startVideo();
                }
                playView.showKuangViewVisible(VISIBLE);
            }
            updateViewFocusTag(selectedPlayView);
        } else if (SCREEN_ONE == screenType) {
            selectedPlayView.setTag(0);
            int index = 1;
            for (VideoPlayView playView : playViews) {
                if (!playView.equals(selectedPlayView)) {
                    playView.setTag(index);
                    playView.stopVideo();
                    index++;
                }
                playView.setScreenType(screenType);
                playView.showKuangViewVisible(INVISIBLE);
            }
            // Capabilities are requested again for the child now shown full size.
            selectedPlayView.requestDevCap();
        }
        // Layout is requested so onMeasure and onLayout apply the new mode.
        requestLayout();
    }

    public int getScreenType() {
        return screenType;
    }

    // 获取当前显示的单个设备播放器
    public VideoPlayView getSingleView() {
        return selectedPlayView;
    }

    // 添加设备标记选中播放器
    public VideoPlayView getAddDevSelectedView() {
        return addSelectedPlayView;
    }

    // 获取多窗口正在播放的设备集合
    public List<Device> getPlayDevices() {
        List<Device> devices = new ArrayList<>();
        for (VideoPlayView playView : playViews) {
            if (playView.getDevice() != null)
                devices.add(playView.getDevice());
        }
        return devices;
    }

    // 检测设备是否在多屏中存在
    public int checkDevPositionInScreen(String nodeId) {

        int result = -1;

        for (VideoPlayView playView : playViews) {

            if (playView.getDevice() == null) {
                continue;
            }

            if (TextUtils.equals(nodeId, playView.getDevice().deviceUid)) {

                Object pos = playView.getTag();
                result = pos == null ? -1 : (int) pos;

                break;
            }
        }

        return result;
    }

    public void setOnAddDevPlayListener(OnAddDevPlayListener listener) {
        this.listener = listener;
    }

    public void release() {
        for (VideoPlayView playView : playViews) {
            playView.release();
            playView.deleteDisplay();
        }
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Sets this view's own size from the specs; the children are measured by hand below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // While invisible, every child is measured at 1x1 pixel whatever the mode.
        if (getVisibility() == INVISIBLE) {
            int cellMeasuredSpecWidth = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int cellMeasuredSpecHeight = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (VideoPlayView playView : playViews) {
                playView.measure(cellMeasuredSpecWidth, cellMeasuredSpecHeight);
            }
            return;
        }

        if (screenType == SCREEN_ONE) {
        	selectedPlayView.measure(widthMeasureSpec, heightMeasureSpec);
        	
            int cellMeasuredSpecWidth = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int cellMeasuredSpecHeight = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (VideoPlayView playView : playViews) {
                if (!selectedPlayView.equals(playView)) {
                    playView.measure(cellMeasuredSpecWidth, cellMeasuredSpecHeight);
                }
            }
            
        } else if (screenType == SCREEN_FOUR) {
            // Each cell is half the parent in each direction, rounded down: 1081x720 gives 540x360
            // cells.
            int cellMeasuredSpecWidth = MeasureSpec.makeMeasureSpec(parentWidth / 2, MeasureSpec.EXACTLY);
            int cellMeasuredSpecHeight = MeasureSpec.makeMeasureSpec(parentHeight / 2, MeasureSpec.EXACTLY);
            for (VideoPlayView playView : playViews) {
                playView.measure(cellMeasuredSpecWidth, cellMeasuredSpecHeight);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {

    	// Logged before the change, so the visibility shown is the old one.
    	dbg.D("Multi", "setVisibility :: " + screenType + "::" + "visible=" + getVisibility());
    	
        super.setVisibility(visibility);
        // Layout is requested so the invisible or visible branch of onMeasure and onLayout is
        // applied.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    	dbg.D("Multi", "onLayout :: " + screenType + "::" + "visible=" + getVisibility());
   	
        if (getVisibility() == INVISIBLE) {
            for (VideoPlayView playView : playViews) {
                playView.layout(0, 0, 1, 1);
            }
            return;
        }

        if (screenType == SCREEN_ONE) {
        	selectedPlayView.layout(0, 0, r - l, b - t);
            for (VideoPlayView playView : playViews) {
                if (!selectedPlayView.equals(playView)) {
                    playView.layout(0, 0, 1, 1);
                }
            }
        } else if (screenType == SCREEN_FOUR) {
            // All grid children were measured alike, so the selected child's size stands for every
            // cell.
            int childWidth = selectedPlayView.getMeasuredWidth();
            int childHeight = selectedPlayView.getMeasuredHeight();
            for (VideoPlayView playView : playViews) {
                // the tag holds the cell position (0..3) in the 2x2 grid
                int pos = (int) playView.getTag();
                if (pos == 0) {
                    playView.layout(0, 0, childWidth, childHeight);
                    playView.setTag(0);
                } else if (pos == 1) {
                    // The right column runs to the parent's right edge, so with width 1081 and
                    // cells of 540 it spans 540..1081 and absorbs the leftover pixel; the bottom
                    // row does the same.
                    playView.layout(childWidth, 0, r - l, childHeight);
                    playView.setTag(pos);
                } else if (pos == 2) {
                    playView.layout(0, childHeight, childWidth, b - t);
                    playView.setTag(pos);
                } else if (pos == 3) {
                    playView.layout(childWidth, childHeight, r - l, b - t);
                    playView.setTag(pos);
                }
            }
        }
    }

    // 多屏播放
    public interface OnAddDevPlayListener {
        
        void onAddDevPlay();

        void onSingleTap();

        void onDevPlay(boolean success);

        void onSingleViewPtz(int ptzComm);

        void toSingleView(String nodeId);

        void onDevCap(String nodeId, DevCap devCap);

        void onSingleDevResult(DevResult devResult);

        void onVideoQualityChanged(String nodeId, int quality);

        void onTFCallbackEvent(String nodeId, DecType decTypeCB, byte[] pbCBData,
                        String pParam);

        void onRecordCallback(String nodeId, RecEventType eventID, long result,
                        long lParam);

    }
}
