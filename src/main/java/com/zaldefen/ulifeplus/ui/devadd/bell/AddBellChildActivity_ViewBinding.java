/*
 * Connects AddBellChildActivity's annotated fields and Done button to the inflated views: the
 * constructor finds both TextViews and routes Done clicks to onClick. unbind reverses this once
 * and then refuses further calls.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddBellChildActivity_ViewBinding implements Unbinder {
  private AddBellChildActivity target;

  /**
   * Kept so unbind can detach the click listener from the Done button.
   */
  private View view7f09008a;

  public AddBellChildActivity_ViewBinding(AddBellChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBellChildActivity_ViewBinding(final AddBellChildActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvAddStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_status, "field 'mTvAddStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    view7f09008a = view;
    // The debouncing listener drops a second click that comes too close after the first, so
    // onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBellChildActivity target = this.target;
    // A second unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvAddStatus = null;

    // The listener holds target, so it is removed before the view reference is dropped.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
