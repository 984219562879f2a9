/*
 * Binds AddLanTipActivity's title, picture and add button, and forwards button taps to the
 * activity's onClick; unbind clears the three fields and detaches the listener so the button no
 * longer reaches the activity.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds AddLanTipActivity's 3 view fields and sends taps on btn_add_lan to onClick.
 */
public class AddLanTipActivity_ViewBinding implements Unbinder {
  private AddLanTipActivity target;

  /**
   * Held apart from mBtnAddLan because unbind nulls the target's field before it detaches the
   * listener.
   */
  private View btnAddLanView;

  public AddLanTipActivity_ViewBinding(AddLanTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLanTipActivity_ViewBinding(final AddLanTipActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_add_lan, "field 'mBtnAddLan' and method 'onClick'");
    target.mBtnAddLan = Utils.castView(view, R.id.btn_add_lan, "field 'mBtnAddLan'", Button.class);
    btnAddLanView = view;
    // The debouncing listener ignores a repeat tap that arrives before the main thread has moved
    // on from the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddLanTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIvPic = null;
    target.mBtnAddLan = null;

    btnAddLanView.setOnClickListener(null);
    btnAddLanView = null;
  }
}
