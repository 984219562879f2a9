/*
 * Stores AddQrScanActivity's title, picture and text views found under a root view, with no click
 * handling, and sets them back to null on unbind.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds AddQrScanActivity's 3 view fields.
 */
public class AddQrScanActivity_ViewBinding implements Unbinder {
  private AddQrScanActivity target;

  public AddQrScanActivity_ViewBinding(AddQrScanActivity target) {
    // Binds against the decor view, which contains the layout only once it has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AddQrScanActivity_ViewBinding(final AddQrScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails fast when an id is absent or the view is of another class.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddQrScanActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIvPic = null;
    target.mTv = null;
  }
}
