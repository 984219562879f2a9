/*
 * Binds the three view fields of AddWiFiActivity from a view tree and clears them again on unbind.
 * Nothing here registers listeners, so unbind only has to null the fields.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds AddWiFiActivity's 3 view fields.
 */
public class AddWiFiActivity_ViewBinding implements Unbinder {
  private AddWiFiActivity target;

  public AddWiFiActivity_ViewBinding(AddWiFiActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up anywhere in the
    // activity's layout once its content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AddWiFiActivity_ViewBinding(final AddWiFiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view type, so a layout change surfaces
    // at bind time rather than as a later null.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddWiFiActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks these bindings as cleared for that check.
    this.target = null;

    target.mIvPic = null;
    target.mTextTitle = null;
    target.mTv = null;
  }
}
