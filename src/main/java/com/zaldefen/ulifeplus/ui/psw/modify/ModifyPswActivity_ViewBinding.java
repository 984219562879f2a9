/*
 * Butter Knife binding for the password change screen. The constructor stores each found view in
 * the activity's fields and sends back-image and save-button clicks to onViewClicked, which has to
 * tell the two apart by the view it gets. A lookup throws with a message naming the field when the
 * id is missing or the view has another type, so the layout and the activity's fields must change
 * together.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Fills ModifyPswActivity's view fields and listeners. unbind() undoes all of it.
 */
public class ModifyPswActivity_ViewBinding implements Unbinder {
  private ModifyPswActivity target;

  /**
   * Kept only so unbind() can remove the click listeners, which hold the activity through the
   * captured target.
   */
  private View viewBackImg;
  private View viewBtnSavePsw;

  public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
    // Uses the window's decor view as the root, so every id is searched for anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops clicks that arrive before it has re-enabled itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.etNewPswAgain = Utils.findRequiredViewAsType(source, R.id.et_new_psw_again, "field 'etNewPswAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_psw, "field 'btnSavePsw' and method 'onViewClicked'");
    target.btnSavePsw = Utils.castView(view, R.id.btn_save_psw, "field 'btnSavePsw'", Button.class);
    viewBtnSavePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPswActivity target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etNewPswAgain = null;
    target.btnSavePsw = null;

    // The listeners are removed before the references are dropped, so the views no longer reach
    // the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnSavePsw.setOnClickListener(null);
    viewBtnSavePsw = null;
  }
}
