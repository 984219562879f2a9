/*
 * Binds the views of a TFPlayActivity layout into the activity's fields and sends clicks from five
 * views to the activity's single onClick handler. The constructor finds each view by resource id
 * under a root view and casts it to the field's type. The five clickable views are also kept in
 * private fields, so that unbind can detach their listeners later. unbind may run only once after
 * construction, because a second call throws.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

public class TFPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private TFPlayActivity target;

  /**
   * These five references exist only so unbind can clear the listeners. iv_delete and iv_download
   * have no activity field, so these are the only handles on them.
   */
  private View ivPlayView;

  private View ivCloudPlayView;

  private View rightImgView;

  private View ivDeleteView;

  private View ivDownloadView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public TFPlayActivity_ViewBinding(TFPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TFPlayActivity_ViewBinding(final TFPlayActivity target, View source) {
    this.target = target;

    target.mCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mCloudVideoView'", GosCloudVideoView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", FrameLayout.class);
    // A view that needs both a field and a listener is looked up once and then cast, so a single
    // lookup serves both. A missing id makes the lookup throw, with the field and method named in
    // the message.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    // The debouncing listener filters rapid repeat clicks and then passes the clicked view to
    // onClick, which must tell the buttons apart by the view it receives.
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
    // Only a listener is bound here, with no field, so the activity reaches this view solely
    // through the view passed to onClick.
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
    TFPlayActivity target = this.target;
    // The first unbind clears target, so a second call fails here instead of reaching the null
    // view references below.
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

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, and each listener captures the activity.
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
  }
}
