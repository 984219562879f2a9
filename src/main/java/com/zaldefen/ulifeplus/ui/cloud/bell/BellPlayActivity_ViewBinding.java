/*
 * Binds BellPlayActivity to its layout. The constructor stores thirteen display views in the
 * activity's fields, then finds ten clickable views, stores five of them in fields too, and gives
 * each a debounced listener that forwards the tap. The clickable views are also kept in this
 * binder, so unbind can null the activity's fields and take every listener off again. unbind may
 * run only once.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.View;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the views and click handlers of BellPlayActivity (and so of BellPlayActivityCM). All clicks go to the
 * activity's single onClick(View).
 */
public class BellPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value tells a later unbind that the bindings are already gone.
   */
  private BellPlayActivity target;

  /**
   * One entry for each view that got a listener, kept only so unbind can remove that listener.
   */
  private View ibtnPlayAudioView;
  private View ivFullscreenView;
  private View ivPlayTakePhotoView;
  private View backImgView;
  private View ivCloudPlayView;
  private View llReplayView;
  private View rightImgView;
  private View ivDeleteView;
  private View ivDownloadView;
  private View ivPlayCutView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this constructor runs.
   */
  public BellPlayActivity_ViewBinding(BellPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BellPlayActivity_ViewBinding(final BellPlayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, cast into an activity field when
    // there is one, and then given its listener.
    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // named class, so a layout without any of these ids fails when bound, not later.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mCloudVideoView'", GosCloudVideoView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    // Lookup and cast are split so that the same object can be kept untyped in ibtnPlayAudioView
    // for unbind and typed in the activity's field.
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioView = view;
    // DebouncingOnClickListener ignores further taps on any of these views until the main thread
    // has handled the current one, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which has to tell the buttons apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'mIvFullscreen' and method 'onClick'");
    // castView throws if the view with id iv_fullscreen is not an ImageButton.
    target.mIvFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'mIvFullscreen'", ImageButton.class);
    ivFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here; the activity keeps no field for the photo button.
    view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "method 'onClick'");
    ivPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_play, "method 'onClick'");
    ivCloudPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_replay, "field 'mLlReplay' and method 'onClick'");
    target.mLlReplay = Utils.castView(view, R.id.ll_replay, "field 'mLlReplay'", LinearLayout.class);
    llReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Delete, download and cut, like the photo and cloud-play buttons, have no activity field;
    // only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the ten listeners; unbind removes all ten, so each new clickable view must also get
    // a binder field and a line in unbind.
    view = Utils.findRequiredView(source, R.id.iv_play_cut, "method 'onClick'");
    ivPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BellPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step so that a second unbind stops at the check above instead of
    // running into the already nulled view fields below.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, and any later use of them
    // fails at once on null.
    target.mSeekBar = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mRlVideo = null;
    target.mIvPlay = null;
    target.mLlMain = null;
    target.mCloudVideoView = null;
    target.mPbLoading = null;
    target.mToolBar = null;
    target.mLlDownload = null;
    target.mFlVideoViewRooter = null;
    target.mVvProgressBar = null;
    target.mTextureView = null;
    target.mIbtnPlayAudio = null;
    target.mIvFullscreen = null;
    target.mBackImg = null;
    target.mLlReplay = null;
    target.mRightImg = null;

    // Each listener holds the activity through target; taking it off breaks that link from the
    // views back to the activity, and later taps no longer reach onClick.
    ibtnPlayAudioView.setOnClickListener(null);
    ibtnPlayAudioView = null;
    ivFullscreenView.setOnClickListener(null);
    ivFullscreenView = null;
    ivPlayTakePhotoView.setOnClickListener(null);
    ivPlayTakePhotoView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    ivCloudPlayView.setOnClickListener(null);
    ivCloudPlayView = null;
    llReplayView.setOnClickListener(null);
    llReplayView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivPlayCutView.setOnClickListener(null);
    ivPlayCutView = null;
  }
}
