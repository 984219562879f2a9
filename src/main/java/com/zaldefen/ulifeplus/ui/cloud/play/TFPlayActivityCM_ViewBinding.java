/*
 * Connects TFPlayActivityCM's annotated fields to the views of its layout and routes clicks on
 * five views to its onClick. The superclass binding runs first; then each view is looked up by id
 * in the given root, which is by default the window's decor view, and a missing required view
 * fails right there. The clickable views are also kept here so that unbind can detach their
 * listeners after it clears the activity's fields.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

public class TFPlayActivityCM_ViewBinding extends TFPlayActivity_ViewBinding {
  /**
   * Bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  private TFPlayActivityCM target;

  /**
   * Views that get click listeners, kept only so unbind can remove those listeners.
   */
  private View ivPlayView;
  private View ivCloudPlayView;
  private View rightImgView;
  private View ivDeleteView;
  private View ivDownloadView;

  public TFPlayActivityCM_ViewBinding(TFPlayActivityCM target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; the one-argument constructor passes the decor view.
   */
  public TFPlayActivityCM_ViewBinding(final TFPlayActivityCM target, View source) {
    super(target, source);

    this.target = target;

    target.mCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mCloudVideoView'", GosCloudVideoView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", FrameLayout.class);
    // Looked up as a plain view first, because the same view is both cast into a field and given
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_play, "field 'mIvCloudPlay' and method 'onClick'");
    target.mIvCloudPlay = Utils.castView(view, R.id.iv_cloud_play, "field 'mIvCloudPlay'", ImageView.class);
    ivCloudPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // Delete and download have no field, only click routing.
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
  }

  @Override
  public void unbind() {
    TFPlayActivityCM target = this.target;
    // Fails on a second call because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloudVideoView = null;
    target.mVideoView = null;
    target.mVvProgressBar = null;
    target.mFlVideoViewRooter = null;
    target.mFlVideo = null;
    target.mIvPlay = null;
    target.mIvCloudPlay = null;
    target.mLlDownload = null;
    target.mToolBar = null;
    target.mLlMain = null;
    target.mRightImg = null;
    target.mBackImg = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivCloudPlayView.setOnClickListener(null);
    ivCloudPlayView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;

    // Fields of the parent binding are released last.
    super.unbind();
  }
}
