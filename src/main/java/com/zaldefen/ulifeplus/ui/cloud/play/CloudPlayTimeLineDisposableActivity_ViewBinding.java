/*
 * Wires the views of a timeline cloud-playback screen into fields of a
 * CloudPlayTimeLineDisposableActivity and routes taps on seven of them to that activity's single
 * onClick method. The constructor looks up each view by resource ID under one root and casts it to
 * the field's type. For clickable views it also attaches a debouncing listener that forwards the
 * tapped view. References to the clickable views are kept here so that unbind, which may run only
 * once, can detach those listeners and null every field it filled.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

public class CloudPlayTimeLineDisposableActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings were already cleared.
   */
  private CloudPlayTimeLineDisposableActivity target;

  /**
   * These seven View fields let unbind reach each clicked view; for iv_play_take_photo and
   * iv_play_cut they are the only reference, because the activity has no field for those two.
   */
  private View ibtnPlayScreenView;

  private View ibtnPlayAudioView;

  private View rlPictureView;

  private View ivBackHorView;

  private View ivEditView;

  private View ivPlayTakePhotoView;

  private View ivPlayCutView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set,
   * otherwise the required lookups find nothing and throw.
   */
  public CloudPlayTimeLineDisposableActivity_ViewBinding(CloudPlayTimeLineDisposableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing ID, or a view that is not of the requested class, makes Utils throw an
   * IllegalStateException quoting the description string. A layout change that drops or retypes
   * one of these views therefore fails here at bind time.
   */
  public CloudPlayTimeLineDisposableActivity_ViewBinding(final CloudPlayTimeLineDisposableActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    // Clickable views are fetched once as a plain View and then cast, so the same object is stored
    // on the target and kept locally for unbind.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // it. Every tap reaches the same target.onClick, and only the view passed in tells the buttons
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RecyclerView.class);
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'mRlPicture' and method 'onClick'");
    target.mRlPicture = Utils.castView(view, R.id.rl_picture, "field 'mRlPicture'", RelativeLayout.class);
    rlPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvPreviewTime'", TextView.class);
    target.mIvPreviewPlay = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mIvPreviewPlay'", ImageView.class);
    target.mPbPreview = Utils.findRequiredViewAsType(source, R.id.pb_cloud_preview, "field 'mPbPreview'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
    ivBackHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "method 'onClick'");
    ivPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_cut, "method 'onClick'");
    ivPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: first the activity's view fields are cleared, then each click
   * listener is detached so the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    CloudPlayTimeLineDisposableActivity target = this.target;
    // Setting this.target to null right after the check makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextTitle = null;
    target.mRlPlay = null;
    target.mLlContent = null;
    target.mIvPicture = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mGlSurface = null;
    target.mRlTimeSelect = null;
    target.mRecyclerTimeScaleView = null;
    target.mPbCloudPlay = null;
    target.mRlPicture = null;
    target.mTvPreviewTime = null;
    target.mIvPreviewPlay = null;
    target.mPbPreview = null;
    target.mIvBackHor = null;
    target.mIvEdit = null;

    // Removing the listener drops the view's link to the anonymous listener and, through it, to
    // the activity; nulling the field then releases the view.
    ibtnPlayScreenView.setOnClickListener(null);
    ibtnPlayScreenView = null;
    ibtnPlayAudioView.setOnClickListener(null);
    ibtnPlayAudioView = null;
    rlPictureView.setOnClickListener(null);
    rlPictureView = null;
    ivBackHorView.setOnClickListener(null);
    ivBackHorView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivPlayTakePhotoView.setOnClickListener(null);
    ivPlayTakePhotoView = null;
    ivPlayCutView.setOnClickListener(null);
    ivPlayCutView = null;
  }
}
