/*
 * Assigns DevTypeActivity's list and title fields from the given root view and nulls them again in
 * unbind. No click listeners are attached here; the activity registers its own item listener.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.type.dev;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class DevTypeActivity_ViewBinding implements Unbinder {
  private DevTypeActivity target;

  @UiThread
  public DevTypeActivity_ViewBinding(DevTypeActivity target, View source) {
    this.target = target;

    target.lvDev = Utils.findRequiredViewAsType(source, R.id.lv_dev, "field 'lvDev'", ListView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DevTypeActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDev = null;
    target.mTvTitle = null;
  }
}
