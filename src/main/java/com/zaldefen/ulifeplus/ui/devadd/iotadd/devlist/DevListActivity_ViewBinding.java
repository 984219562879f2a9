/*
 * Connects DevListActivity's two bound fields to views found under the given source view, and
 * clears them again in unbind.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class DevListActivity_ViewBinding implements Unbinder {
  private DevListActivity target;

  @UiThread
  public DevListActivity_ViewBinding(DevListActivity target, View source) {
    this.target = target;

    target.lvDev = Utils.findRequiredViewAsType(source, R.id.lv_dev, "field 'lvDev'", ListView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DevListActivity target = this.target;
    // unbind nulls the stored target, so a second call throws IllegalStateException instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDev = null;
    target.mTvTitle = null;
  }
}
