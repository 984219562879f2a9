/*
 * Looks up three views of AddAPActivity by id and stores them in its fields, then nulls those
 * fields again on unbind; no listeners are set.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds AddAPActivity's 3 view fields.
 */
public class AddAPActivity_ViewBinding implements Unbinder {
  private AddAPActivity target;

  public AddAPActivity_ViewBinding(AddAPActivity target) {
    // Takes the decor view as root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AddAPActivity_ViewBinding(final AddAPActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class; the string only
    // names the field in that error.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTextTitle = null;
    target.mTv = null;
  }
}
