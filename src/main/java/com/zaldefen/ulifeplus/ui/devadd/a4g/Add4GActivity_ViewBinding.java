/*
 * Binds Add4GActivity's views by id under a root view and routes two taps to the activity's
 * onClick, then undoes all of it on unbind. The constructor fills the target's fields and
 * listeners; unbind must follow exactly once, and a null target is what marks the binding as
 * spent.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds Add4GActivity's 3 view fields and sends taps on back_img, btn_step_link to onClick.
 */
public class Add4GActivity_ViewBinding implements Unbinder {
  private Add4GActivity target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  private View backImgView;
  private View btnStepLinkView;

  public Add4GActivity_ViewBinding(Add4GActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set or every
    // required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public Add4GActivity_ViewBinding(final Add4GActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.ivAdd4g = Utils.findRequiredViewAsType(source, R.id.iv_add4g, "field 'ivAdd4g'", ImageView.class);
    // btn_step_link is bound for its click only; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.btn_step_link, "method 'onClick'");
    btnStepLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Add4GActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.ivAdd4g = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    btnStepLinkView.setOnClickListener(null);
    btnStepLinkView = null;
  }
}
