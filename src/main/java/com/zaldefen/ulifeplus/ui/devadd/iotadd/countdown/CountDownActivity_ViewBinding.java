/*
 * Binds CountDownActivity's wheels, title and save text from the layout and forwards debounced
 * save clicks to its onClick. unbind nulls the fields, removes the click listener and marks itself
 * cleared by nulling target, so a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.countdown;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.wx.wheelview.widget.WheelView;

public class CountDownActivity_ViewBinding implements Unbinder {
  private CountDownActivity target;

  /**
   * Held only so unbind can detach the listener, which captures the activity.
   */
  private View rightTextView;

  @UiThread
  public CountDownActivity_ViewBinding(final CountDownActivity target, View source) {
    this.target = target;

    View view;
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves as both the field value and the click source, so the layout must contain
    // this id.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'tvRightText' and method 'onClick'");
    target.tvRightText = Utils.castView(view, R.id.right_text, "field 'tvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvHour = null;
    target.wvMinute = null;
    target.mTvTitle = null;
    target.tvRightText = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
