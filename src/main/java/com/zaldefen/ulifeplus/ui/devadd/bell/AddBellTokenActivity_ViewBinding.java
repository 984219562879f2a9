/*
 * Binds AddBellTokenActivity's two TextViews and its rl layout, and routes taps on that layout to
 * onClick. The layout is used both as a field and as a click source, so one lookup feeds both.
 * unbind clears the three fields and the listener, and throws if called again.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddBellTokenActivity_ViewBinding implements Unbinder {
  private AddBellTokenActivity target;

  private View view7f090404;

  public AddBellTokenActivity_ViewBinding(AddBellTokenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBellTokenActivity_ViewBinding(final AddBellTokenActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvAddStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_status, "field 'mTvAddStatus'", TextView.class);
    // The single lookup is then cast to RelativeLayout for mRl; a layout whose rl is another view
    // type fails at this cast.
    view = Utils.findRequiredView(source, R.id.rl, "field 'mRl' and method 'onClick'");
    target.mRl = Utils.castView(view, R.id.rl, "field 'mRl'", RelativeLayout.class);
    view7f090404 = view;
    // Clicks are debounced, so a quick second tap on the layout does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBellTokenActivity target = this.target;
    // Guards against a double unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvAddStatus = null;
    target.mRl = null;

    // Detaching the listener drops its captured reference to the activity.
    view7f090404.setOnClickListener(null);
    view7f090404 = null;
  }
}
