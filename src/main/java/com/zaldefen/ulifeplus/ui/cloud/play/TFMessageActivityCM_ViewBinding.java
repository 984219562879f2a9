/*
 * Wires TFMessageActivityCM to its layout through the Butter Knife Unbinder contract. The
 * constructor looks up each view by id in source, stores the typed view in the activity's field,
 * and gives the seven clickable ones a listener. Those seven are also kept here because unbind
 * must detach their listeners later. unbind runs once per binding: it clears the activity's
 * fields, then the listeners, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

/**
 * Binds the views and click handlers of TFMessageActivityCM (and the cloud player view of its base
 * TFMessageActivity). All clicks go to the activity's single onClick(View).
 */
public class TFMessageActivityCM_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private TFMessageActivityCM target;
  /**
   * The seven clickable views are kept apart from the activity's fields so unbind can still reach
   * them, including btn_select_all and btn_delete, which have no field on the activity.
   */
  private View ivDateView;
  private View ivPreviousView;
  private View ivNextView;
  private View tvDateView;
  private View rightTextView;
  private View btnSelectAllView;
  private View btnDeleteView;

  /**
   * Binds against the window's decor view, so each id must be found somewhere in the activity's
   * whole window.
   */
  public TFMessageActivityCM_ViewBinding(TFMessageActivityCM target) {
    this(target, target.getWindow().getDecorView());
  }

  public TFMessageActivityCM_ViewBinding(final TFMessageActivityCM target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field when the id is absent
    // or the view has another type, so a layout change surfaces here at bind time rather than as a
    // null later.
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.lv_record = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lv_record'", ListView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", FrameLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_date_select = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'll_date_select'", LinearLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_date, "field 'iv_date' and method 'onClick'");
    target.iv_date = Utils.castView(view, R.id.iv_date, "field 'iv_date'", ImageView.class);
    ivDateView = view;
    // Butter Knife's debouncing listener drops clicks that arrive, on any debounced view, before
    // the main thread re-enables clicks after the previous one, so a fast double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'onClick'");
    target.iv_previous = Utils.castView(view, R.id.iv_previous, "field 'iv_previous'", ImageView.class);
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id right_text is bound to the field mRightText, so the field and id names differ here.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No activity field for this button; only the listener is attached, so the activity sees it
    // solely through onClick.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "method 'onClick'");
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TFMessageActivityCM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest turns any second unbind into the exception above.
    this.target = null;

    // Releases the activity's references to views of the layout being torn down.
    target.mSingleVideoPlayView = null;
    target.lv_record = null;
    target.tv_no_data = null;
    target.mSwipeRefreshLay = null;
    target.mFlVideoViewRooter = null;
    target.mRlPlay = null;
    target.ll_edit = null;
    target.ll_date_select = null;
    target.mVideoView = null;
    target.iv_date = null;
    target.iv_previous = null;
    target.iv_next = null;
    target.tv_date = null;
    target.mRightText = null;

    // Listeners are removed so a late click cannot reach the activity after unbinding; the views
    // are then released from this binding.
    ivDateView.setOnClickListener(null);
    ivDateView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
