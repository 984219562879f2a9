/*
 * Connects OnOffActivity's views and click handling to the given source view. The constructor
 * finds the three icon views and stores each in both the activity field and a private field here.
 * It gives each a DebouncingOnClickListener that forwards to target.onClick, while the other five
 * fields are only looked up and cast. unbind clears every activity field, then removes the three
 * listeners through the private copies. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class OnOffActivity_ViewBinding implements Unbinder {
  private OnOffActivity target;

  /**
   * Private copies of the clickable views, kept so that unbind can still remove their listeners
   * after the activity fields are nulled.
   */
  private View timingView;
  private View countdownView;
  private View onOffView;

  @UiThread
  public OnOffActivity_ViewBinding(final OnOffActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_timing, "field 'ivTiming' and method 'onClick'");
    target.ivTiming = Utils.castView(view, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    timingView = view;
    // ButterKnife's DebouncingOnClickListener drops a tap that follows too soon after a handled
    // one, which limits repeated switch commands from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which chooses its action by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_countdown, "field 'ivCountDown' and method 'onClick'");
    target.ivCountDown = Utils.castView(view, R.id.iv_countdown, "field 'ivCountDown'", ImageView.class);
    countdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_on_off, "field 'ivOnOff' and method 'onClick'");
    target.ivOnOff = Utils.castView(view, R.id.iv_on_off, "field 'ivOnOff'", ImageView.class);
    onOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views get no listener, so they are only found and cast to their types.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'ivRight'", ImageView.class);
    target.ivSwitchState = Utils.findRequiredViewAsType(source, R.id.iv_switch_state, "field 'ivSwitchState'", ImageView.class);
    target.tvSwitchState = Utils.findRequiredViewAsType(source, R.id.tv_switch_state, "field 'tvSwitchState'", TextView.class);
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OnOffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTiming = null;
    target.ivCountDown = null;
    target.ivOnOff = null;
    target.mTvTitle = null;
    target.ivRight = null;
    target.ivSwitchState = null;
    target.tvSwitchState = null;
    target.tvCountdownTime = null;

    // Runs after the fields are cleared; the private copies still reach the views.
    timingView.setOnClickListener(null);
    timingView = null;
    countdownView.setOnClickListener(null);
    countdownView = null;
    onOffView.setOnClickListener(null);
    onOffView = null;
  }
}
