/*
 * Connects FaceRecordActivity's fields to the views of its layout and routes clicks on five views
 * to its onClick. The constructor looks up each id in the source view and fails at once if one is
 * missing, so the layout and this class must change together. unbind undoes the work: it clears
 * every field and removes the five click listeners. It can run only once.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the face record list, its two tabs, the relation filter and the grouped list; the tabs, the relation row and the title bar actions go to onClick.
 */
public class FaceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private FaceRecordActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; rl_recent and
   * rl_acquaintance have no field in the activity.
   */
  private View view_rl_recent;

  private View view_rl_acquaintance;

  private View view_right_text;

  private View view_ll_relation;

  private View view_right_img;

  public FaceRecordActivity_ViewBinding(FaceRecordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceRecordActivity_ViewBinding(final FaceRecordActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if lrv_ai_list is absent or is not of the expected
    // type.
    target.lrv_ai_list = Utils.findRequiredViewAsType(source, R.id.lrv_ai_list, "field 'lrv_ai_list'", GosSwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view_right_img = view;
    // Debouncing ignores a click that follows another too quickly, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    view_right_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only looked up here; the activity attaches any behaviour itself.
    target.tv_recently = Utils.findRequiredViewAsType(source, R.id.tv_recently, "field 'tv_recently'", TextView.class);
    target.tv_acquaintance = Utils.findRequiredViewAsType(source, R.id.tv_acquaintance, "field 'tv_acquaintance'", TextView.class);
    target.v_recent = Utils.findRequiredViewAsType(source, R.id.v_recent, "field 'v_recent'", View.class);
    target.v_acquaintance = Utils.findRequiredViewAsType(source, R.id.v_acquaintance, "field 'v_acquaintance'", View.class);
    target.tv_recently_days = Utils.findRequiredViewAsType(source, R.id.tv_recently_days, "field 'tv_recently_days'", TextView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_relation, "field 'll_relation' and method 'onClick'");
    target.ll_relation = Utils.castView(view, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
    view_ll_relation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
    target.elv_list = Utils.findRequiredViewAsType(source, R.id.elv_list, "field 'elv_list'", ExpandableListView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    // Only the click matters for this row, so no activity field receives the view.
    view = Utils.findRequiredView(source, R.id.rl_recent, "method 'onClick'");
    view_rl_recent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_acquaintance, "method 'onClick'");
    view_rl_acquaintance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceRecordActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step fails.
    this.target = null;

    // After unbind the activity no longer holds references to its views.
    target.lrv_ai_list = null;
    target.mRightImg = null;
    target.right_text = null;
    target.tv_recently = null;
    target.tv_acquaintance = null;
    target.v_recent = null;
    target.v_acquaintance = null;
    target.tv_recently_days = null;
    target.ll_type = null;
    target.ll_relation = null;
    target.radioGroup = null;
    target.spi_type = null;
    target.elv_list = null;
    target.ll_no_data = null;
    target.tv_relation = null;
    target.mSwipeRefreshLay = null;

    // Removing the listener needs the stored view, since the activity has no field for these rows.
    view_rl_recent.setOnClickListener(null);
    view_rl_recent = null;

    view_rl_acquaintance.setOnClickListener(null);
    view_rl_acquaintance = null;

    view_right_text.setOnClickListener(null);
    view_right_text = null;

    view_ll_relation.setOnClickListener(null);
    view_ll_relation = null;

    view_right_img.setOnClickListener(null);
    view_right_img = null;
  }
}
