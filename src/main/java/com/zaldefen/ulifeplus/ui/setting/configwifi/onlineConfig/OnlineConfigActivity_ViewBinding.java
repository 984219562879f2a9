/*
 * Finds the list and title views of OnlineConfigActivity in a root view and stores them in its
 * fields, then clears them on unbind. The one-argument constructor uses the window's decor view as
 * that root.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the views of OnlineConfigActivity and sends its clicks to the annotated methods.
 */
public class OnlineConfigActivity_ViewBinding implements Unbinder {
  private OnlineConfigActivity target;

  public OnlineConfigActivity_ViewBinding(OnlineConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineConfigActivity_ViewBinding(final OnlineConfigActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mConfigWifiRecyclerview = Utils.findRequiredViewAsType(source, R.id.config_wifi_recyclerview, "field 'mConfigWifiRecyclerview'", RecyclerView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineConfigActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfigWifiRecyclerview = null;
    target.mTextTitle = null;
  }
}
