/*
 * Finds the title, picture and text views of AddLanActivity under a root view and assigns them to
 * its fields; unbind sets them back to null and can run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds AddLanActivity's 3 view fields.
 */
public class AddLanActivity_ViewBinding implements Unbinder {
  private AddLanActivity target;

  public AddLanActivity_ViewBinding(AddLanActivity target) {
    // The decor view serves as root, and it holds the content only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public AddLanActivity_ViewBinding(final AddLanActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddLanActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIvPic = null;
    target.mTv = null;
  }
}
