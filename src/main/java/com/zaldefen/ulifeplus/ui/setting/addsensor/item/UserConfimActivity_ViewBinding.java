/*
 * Connects UserConfimActivity to its layout. It binds the tip text view and sends taps on the yes
 * and no buttons to onclick through debouncing listeners. Both buttons are kept in fields so
 * unbind can detach their listeners, and a second unbind throws.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UserConfimActivity_ViewBinding implements Unbinder {
  private UserConfimActivity target;

  private View view2131296406;

  private View view2131296437;

  public UserConfimActivity_ViewBinding(UserConfimActivity target) {
    // The decor view makes the lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UserConfimActivity_ViewBinding(final UserConfimActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_toast is missing or is not a TextView.
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onclick'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call one method, which branches on the view id.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onclick'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserConfimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception above.
    this.target = null;

    target.tvToast = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
  }
}
