/*
 * Binds DevRenameActivity's five views from the inflated layout and sends clicks on the back arrow
 * and the right-hand text to its onClick through debouncing listeners. The two clickable views are
 * kept in their own fields so unbind can remove their listeners after the activity fields are
 * cleared. unbind works once; a second call throws because target is already null.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class DevRenameActivity_ViewBinding implements Unbinder {
  private DevRenameActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field is cleared.
   */
  private View viewBackImg;

  private View viewRightText;

  @UiThread
  public DevRenameActivity_ViewBinding(DevRenameActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and onClick, so the error for a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // Looked up only so initEventAndData can hide it; it gets no listener.
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mEtDevName = Utils.findRequiredViewAsType(source, R.id.et_dev_name, "field 'mEtDevName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    // A second tap posted before the first is handled is dropped, so a double tap on the right
    // text does not send the save request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevRenameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtDevName = null;
    target.mRightText = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
