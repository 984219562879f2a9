/*
 * Binds AddBellNoticeActivity's title field and routes clicks from two views, the rl layout and
 * the step-notice button, to the same onClick method, which must tell them apart by view id.
 * unbind nulls the field and detaches both listeners, and it works only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddBellNoticeActivity_ViewBinding implements Unbinder {
  private AddBellNoticeActivity target;

  /**
   * One field per clickable view, so each listener can be detached separately in unbind.
   */
  private View view7f090404;

  private View view7f0900ab;

  public AddBellNoticeActivity_ViewBinding(AddBellNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBellNoticeActivity_ViewBinding(final AddBellNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so both ids must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    view7f090404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "method 'onClick'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBellNoticeActivity target = this.target;
    // Nulling target first means any later unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    // Both listeners capture target, so both are removed to release the activity.
    view7f090404.setOnClickListener(null);
    view7f090404 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
