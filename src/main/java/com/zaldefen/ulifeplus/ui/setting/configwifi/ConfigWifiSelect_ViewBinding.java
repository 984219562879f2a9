/*
 * Connects ConfigWifiSelect to its layout. The constructor stores the title view in the activity
 * and gives both selection items a debounced click listener that forwards to the activity's
 * onClick. unbind clears the field and both listeners and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ConfigWifiSelect_ViewBinding implements Unbinder {
  private ConfigWifiSelect target;

  private View view2131296764;

  private View view2131296762;

  public ConfigWifiSelect_ViewBinding(ConfigWifiSelect target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigWifiSelect_ViewBinding(final ConfigWifiSelect target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // Both items share one onClick handler, which tells them apart by the view passed in as p0.
    view = Utils.findRequiredView(source, R.id.item_online, "method 'onClick'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_offline, "method 'onClick'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigWifiSelect target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than touching detached
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    // Each listener is removed so the views no longer hold the activity through the anonymous
    // classes.
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
  }
}
