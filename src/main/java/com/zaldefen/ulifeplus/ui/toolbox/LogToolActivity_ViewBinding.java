/*
 * Fills the log tool activity's three view fields from its layout, with no click handling. unbind
 * sets them back to null and marks the binding as used.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * ButterKnife binding (hand-written). Binds LogToolActivity's 3 view fields.
 */
public class LogToolActivity_ViewBinding implements Unbinder {
  private LogToolActivity target;

  public LogToolActivity_ViewBinding(LogToolActivity target) {
    // The decor view is the root, so the activity's content must be set before this runs, or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LogToolActivity_ViewBinding(final LogToolActivity target, View source) {
    this.target = target;

    target.mItemLog = Utils.findRequiredViewAsType(source, R.id.item_log, "field 'mItemLog'", ItemViewForSetting.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvLogLocation = Utils.findRequiredViewAsType(source, R.id.tv_log_location, "field 'mTvLogLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    LogToolActivity target = this.target;
    // A second unbind fails loudly rather than passing silently on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLog = null;
    target.mRecyclerView = null;
    target.mTvLogLocation = null;
  }
}
