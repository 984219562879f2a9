/*
 * Connects CallModeActivity to its layout. The constructor finds the title and radio group by id
 * and stores them in the activity's fields. It also puts a debounced click listener on the back
 * image that calls onViewClicked. unbind reverses all of this and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RadioGroup;

public class CallModeActivity_ViewBinding implements Unbinder {
  private CallModeActivity target;

  private View view2131296349;

  public CallModeActivity_ViewBinding(CallModeActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CallModeActivity_ViewBinding(final CallModeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CallModeActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRadioGroup = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}
