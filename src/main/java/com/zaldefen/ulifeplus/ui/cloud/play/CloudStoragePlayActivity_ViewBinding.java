/*
 * Binds the views of the cloud storage playback screen to fields of a CloudStoragePlayActivity,
 * and forwards taps on nine of them to the activity's onClick after debouncing. Lookup, casting
 * and listener setup happen in one pass in the two-argument constructor; the one-argument form
 * supplies the activity's decor view as the root. unbind undoes this: it nulls the twenty-four
 * view fields it assigned, then removes the nine listeners.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

public class CloudStoragePlayActivity_ViewBinding implements Unbinder {
  private CloudStoragePlayActivity target;

  /**
   * Each of these nine views is also stored in an activity field. It is duplicated here because
   * unbind nulls the activity's fields before removing listeners, and these are then the only
   * handles left.
   */
  private View backImgView;

  private View tvDataTimeView;

  private View ivDataPreView;

  private View ivDataNextView;

  private View ivCloudPlayStartView;

  private View ivCloudPlayScreenView;

  private View ivCutView;

  private View ivTakePhotoView;

  private View ivAudioView;

  /**
   * Valid only after the layout is in the window, for example once setContentView has run; before
   * that every required lookup fails.
   */
  public CloudStoragePlayActivity_ViewBinding(CloudStoragePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in a fixed sequence. The first missing or wrongly typed one throws, so the
   * fields after it stay unassigned while earlier fields and listeners remain set.
   */
  public CloudStoragePlayActivity_ViewBinding(final CloudStoragePlayActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // Trace: a tap on back_img reaches the DebouncingOnClickListener, which calls doClick with
    // that view, and the activity's onClick receives back_img itself.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    // castView checks against RelativeLayout here, so this screen's layout must give
    // rl_time_select a RelativeLayout or subclass, or binding throws.
    target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_data_time, "field 'mTvDataTime' and method 'onClick'");
    target.mTvDataTime = Utils.castView(view, R.id.tv_data_time, "field 'mTvDataTime'", TextView.class);
    tvDataTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data_pre, "field 'mIvDataPre' and method 'onClick'");
    target.mIvDataPre = Utils.castView(view, R.id.iv_data_pre, "field 'mIvDataPre'", ImageView.class);
    ivDataPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data_next, "field 'mIvDataNext' and method 'onClick'");
    target.mIvDataNext = Utils.castView(view, R.id.iv_data_next, "field 'mIvDataNext'", ImageView.class);
    ivDataNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are found and cast in one call and get no local reference;
    // unbind only needs to null the activity's field for them.
    target.mRvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);
    target.mTvPlayCloudEmpty = Utils.findRequiredViewAsType(source, R.id.tv_play_cloud_empty, "field 'mTvPlayCloudEmpty'", TextView.class);
    target.mRlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.rl_cloud_play_content, "field 'mRlCloudPlayContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart' and method 'onClick'");
    target.mIvCloudPlayStart = Utils.castView(view, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart'", ImageView.class);
    ivCloudPlayStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCloudPlayStartTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_start_time, "field 'mTvCloudPlayStartTime'", TextView.class);
    target.mSbCloudPlay = Utils.findRequiredViewAsType(source, R.id.sb_cloud_play, "field 'mSbCloudPlay'", SeekBar.class);
    target.mTvCloudPlayTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_total_time, "field 'mTvCloudPlayTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen' and method 'onClick'");
    target.mIvCloudPlayScreen = Utils.castView(view, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen'", ImageView.class);
    ivCloudPlayScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.ll_cloud_play_content, "field 'mLlCloudPlayContent'", LinearLayout.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cut, "field 'mIvCut' and method 'onClick'");
    target.mIvCut = Utils.castView(view, R.id.iv_cut, "field 'mIvCut'", ImageView.class);
    ivCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onClick'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    ivTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onClick'");
    target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three have no listeners. Because they come after all nine click bindings, they
    // stay null if any earlier lookup throws.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
  }

  /**
   * Afterwards the activity's twenty-four view fields are all null, so activity code that reads
   * them after this point gets null.
   */
  @Override
  public void unbind() {
    CloudStoragePlayActivity target = this.target;
    // The first call nulls this.target, so any second call fails here instead of touching views a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields first is possible only because the local View fields still
    // reference the nine clickable views for the listener removal below.
    target.mToolbar = null;
    target.mBackImg = null;
    target.mLeftText = null;
    target.mRlTimeSelect = null;
    target.mTvDataTime = null;
    target.mIvDataPre = null;
    target.mIvDataNext = null;
    target.mRvDataList = null;
    target.mTvPlayCloudEmpty = null;
    target.mRlCloudPlayContent = null;
    target.mIvCloudPlayStart = null;
    target.mTvCloudPlayStartTime = null;
    target.mSbCloudPlay = null;
    target.mTvCloudPlayTotalTime = null;
    target.mIvCloudPlayScreen = null;
    target.mLlCloudPlayContent = null;
    target.mPbCloudPlay = null;
    target.mLlEnd = null;
    target.mIvCut = null;
    target.mIvTakePhoto = null;
    target.mIvAudio = null;
    target.mRlContent = null;
    target.mGlSurface = null;
    target.mTvToast = null;

    // The listener is removed before the reference is dropped; in the reverse order the view could
    // no longer be reached, and its listener would keep the activity reachable.
    backImgView.setOnClickListener(null);
    backImgView = null;
    tvDataTimeView.setOnClickListener(null);
    tvDataTimeView = null;
    ivDataPreView.setOnClickListener(null);
    ivDataPreView = null;
    ivDataNextView.setOnClickListener(null);
    ivDataNextView = null;
    ivCloudPlayStartView.setOnClickListener(null);
    ivCloudPlayStartView = null;
    ivCloudPlayScreenView.setOnClickListener(null);
    ivCloudPlayScreenView = null;
    ivCutView.setOnClickListener(null);
    ivCutView = null;
    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
  }
}
