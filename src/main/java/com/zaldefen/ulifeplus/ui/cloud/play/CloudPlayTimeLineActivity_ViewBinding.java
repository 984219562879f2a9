/*
 * Binds the views of a second cloud playback layout into CloudPlayTimeLineActivity: a toolbar, a
 * GL frame surface, a time-scale list, preview widgets and two progress bars. Seven views also
 * route clicks to the activity's single onClick. The structure matches the other binding class in
 * this package: required lookups that throw on a missing or mistyped view, private fields that
 * keep the clickable views, and a one-time unbind that nulls the target's fields and removes the
 * listeners. Several ids are the same as in that class, but some are bound to different field
 * names or widget types.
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

public class CloudPlayTimeLineActivity_ViewBinding implements Unbinder {
  private CloudPlayTimeLineActivity target;

  private View ibtnPlayScreenView;

  private View ibtnPlayAudioView;

  private View rlPictureView;

  private View ivBackHorView;

  private View ivEditView;

  private View ivPlayTakePhotoView;

  private View ivPlayCutView;

  /**
   * Uses the decor view as the search root, so setContentView must already have run.
   */
  public CloudPlayTimeLineActivity_ViewBinding(CloudPlayTimeLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudPlayTimeLineActivity_ViewBinding(final CloudPlayTimeLineActivity target,
      View source) {
    this.target = target;

    View view;
    // The field is mToolbar here, while the other activity's field for the same id is mToolBar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // rl_play is cast to RelativeLayout here but to FrameShape-free FrameLayout in the other
    // binding, so each layout must declare the widget type its own binding expects or castView
    // throws.
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    // Found as a plain View so one instance serves both the typed field and the kept listener
    // reference.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // The same anonymous forwarding is repeated for each clickable view, and every one calls
    // target.onClick, which must switch on the view's id.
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
    // The view must be a GLFrameSurface from the player library; any other class in the layout
    // makes this lookup throw.
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RecyclerView.class);
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    // The picture container is both a field and a click source, unlike iv_picture above, which is
    // bound without a listener.
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'mRlPicture' and method 'onClick'");
    target.mRlPicture = Utils.castView(view, R.id.rl_picture, "field 'mRlPicture'", RelativeLayout.class);
    rlPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id: tv_cloudPreviewTime and imageView_cloudPreviewPlayVideo
    // are bound to mTvPreviewTime and mIvPreviewPlay.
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
    // The photo and cut buttons have click handlers but no fields on the target.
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

  @Override
  public void unbind() {
    CloudPlayTimeLineActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all seventeen typed fields; the activity must not use them after this.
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

    // Detaches the seven listeners so later clicks cannot call onClick on an unbound activity.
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
