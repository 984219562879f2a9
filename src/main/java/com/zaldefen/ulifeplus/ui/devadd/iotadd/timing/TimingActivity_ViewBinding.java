/*
 * Connects TimingActivity's annotated fields to views found under the given root and sends clicks
 * on the add button to the activity's onClick. Each required lookup throws if its id is missing,
 * and the message names the field or method. unbind undoes every assignment and detaches the
 * listener.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.timing;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class TimingActivity_ViewBinding implements Unbinder {
  private TimingActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View addTimingView;

  @UiThread
  public TimingActivity_ViewBinding(final TimingActivity target, View source) {
    this.target = target;

    View view;
    target.lvTiming = Utils.findRequiredViewAsType(source, R.id.lv_timing, "field 'lvTiming'", ListView.class);
    target.view = Utils.findRequiredView(source, R.id.ll_list_empty, "field 'view'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_timing, "method 'onClick'");
    addTimingView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the editor
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TimingActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTiming = null;
    target.view = null;
    target.mTvTitle = null;

    addTimingView.setOnClickListener(null);
    addTimingView = null;
  }
}
