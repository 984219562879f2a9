/*
 * Connects DeleteAccountActivity's view fields and click handler to the inflated layout, in the
 * ButterKnife binding form. The constructor looks up each id in the source view, stores it in the
 * activity's field, and routes the confirm, get-code and back views to the activity's onClick.
 * unbind undoes all of this and may be called only once.
 */
package com.zaldefen.ulifeplus.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.PhoneCode;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind uses the null state to detect a second call.
   */
  private DeleteAccountActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View viewDeleteConfirm;

  private View viewDeleteGetCode;

  private View viewBackImg;

  /**
   * Binds against the activity window's decor view, so every id is searched in the whole content
   * hierarchy.
   */
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if an id is missing from the layout or has another
    // type, so a layout change that drops one of these ids fails here.
    target.groupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'groupTip'", Group.class);
    target.groupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'groupDelete'", Group.class);
    target.tvDeleteTitle = Utils.findRequiredViewAsType(source, R.id.tv_delete_title, "field 'tvDeleteTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_confirm, "field 'btnDeleteConfirm' and method 'onClick'");
    target.btnDeleteConfirm = Utils.castView(view, R.id.btn_delete_confirm, "field 'btnDeleteConfirm'", Button.class);
    viewDeleteConfirm = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched, then forwards to the activity's single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneCode = Utils.findRequiredViewAsType(source, R.id.pc_code, "field 'mPhoneCode'", PhoneCode.class);
    target.mTvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'mTvSendTo'", TextView.class);
    target.mTvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'mTvResend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_get_code, "method 'onClick'");
    viewDeleteGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTip = null;
    target.groupDelete = null;
    target.tvDeleteTitle = null;
    target.btnDeleteConfirm = null;
    target.mPhoneCode = null;
    target.mTvSendTo = null;
    target.mTvResend = null;

    // Listeners are removed so that the views no longer hold callbacks that reach the activity.
    viewDeleteConfirm.setOnClickListener(null);
    viewDeleteConfirm = null;
    viewDeleteGetCode.setOnClickListener(null);
    viewDeleteGetCode = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
