/*
 * Links ZXingCaptureActivity's four annotated fields to views in its layout and sends clicks on
 * the back arrow and the right-hand text to the activity's onClick. The constructor looks up each
 * view by id through Utils, which fails on a missing view or wrong type. unbind clears the fields
 * and both listeners, and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ZXingCaptureActivity_ViewBinding implements Unbinder {
  private ZXingCaptureActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewBackImg;

  private View viewRightText;

  @UiThread
  public ZXingCaptureActivity_ViewBinding(final ZXingCaptureActivity target, View source) {
    this.target = target;

    View view;
    // back_img is looked up once and used both as the mBackImg field and as a click target.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // Debounced, so a quick double tap on back or on the gallery text is handled only once and
    // cannot open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZXingCaptureActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;

    // Clearing the listeners releases the views' references to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
