/*
 * Connects AlbumActivity to its layout. The constructor looks up nine views by id and casts each
 * to its field's type. It binds right_text both as a field and as a click source, and gives
 * right_text, the photo and video tabs, and the delete and download buttons debouncing listeners.
 * All five listeners forward to the one onClick. Each clickable view is kept so that unbind() can
 * remove its listener; unbind() also nulls all ten fields and fails if called twice.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the album grid, its empty-state panes, the tab marks and the edit bar; the tabs, the manage text and the edit buttons go to onClick.
 */
public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * These views are kept only so their listeners can be detached in unbind(). view_right_text is
   * the same object as target.mRightText.
   */
  private View view_right_text;

  private View view_rl_photo;

  private View view_rl_video;

  private View view_tv_delete;

  private View view_tv_download;

  /**
   * Searches the window's decor view, so setContentView must already have run.
   */
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mAssetGrid = Utils.findRequiredViewAsType(source, R.id.asset_grid, "field 'mAssetGrid'", StickyGridHeadersGridView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlNoPhoto = Utils.findRequiredViewAsType(source, R.id.ll_no_photo, "field 'mLlNoPhoto'", LinearLayout.class);
    target.mLlNoVideo = Utils.findRequiredViewAsType(source, R.id.ll_no_video, "field 'mLlNoVideo'", LinearLayout.class);
    target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
    // v_photo and v_video are bound as plain View, so any view type passes the check.
    target.mVPhoto = Utils.findRequiredViewAsType(source, R.id.v_photo, "field 'mVPhoto'", View.class);
    target.mVVideo = Utils.findRequiredViewAsType(source, R.id.v_video, "field 'mVVideo'", View.class);
    // The description names both the field and the method, so a missing right_text is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    // castView only checks the view found above, so the field and the click source are one object.
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view_right_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick gets the clicked view itself, so it must tell the five sources apart by their
        // id.
        target.onClick(p0);
      }
    });
    // The photo tab is bound by id only; it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClick'");
    view_rl_photo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onClick'");
    view_rl_video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit bar's two buttons are wired at bind time, whatever their visibility is later.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    view_tv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    view_tv_download = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // Clearing target first makes any later unbind() throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMain = null;
    target.mAssetGrid = null;
    target.mLlBottom = null;
    target.mLlNoPhoto = null;
    target.mLlNoVideo = null;
    target.mTvNoDevice = null;
    target.mLlNoDevice = null;
    target.mVPhoto = null;
    target.mVVideo = null;
    // Only the field is cleared here; the same view's listener is removed below through
    // view_right_text.
    target.mRightText = null;

    // Each listener holds the activity, so it is detached before the reference to its view is
    // dropped.
    view_right_text.setOnClickListener(null);
    view_right_text = null;

    view_rl_photo.setOnClickListener(null);
    view_rl_photo = null;

    view_rl_video.setOnClickListener(null);
    view_rl_video = null;

    view_tv_delete.setOnClickListener(null);
    view_tv_delete = null;

    view_tv_download.setOnClickListener(null);
    view_tv_download = null;
  }
}
