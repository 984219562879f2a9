/*
 * Binds AddTimingActivity's view fields from the inflated layout and routes clicks on the save
 * text and the delete button to its onClick. The constructor looks up each required view by id,
 * failing if one is missing or has the wrong type, and keeps both clickable views so unbind can
 * detach their listeners. unbind clears every field and listener and can run only once; a second
 * call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.addtiming;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;

public class AddTimingActivity_ViewBinding implements Unbinder {
  private AddTimingActivity target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View rightTextView;

  private View deleteTimingView;

  @UiThread
  public AddTimingActivity_ViewBinding(final AddTimingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops a further click until the main thread has re-enabled clicks,
    // so a rapid double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sbSwitchState = Utils.findRequiredViewAsType(source, R.id.sb_switch_state, "field 'sbSwitchState'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_timing, "field 'btnDeleteTiming' and method 'onClick'");
    target.btnDeleteTiming = Utils.castView(view, R.id.btn_delete_timing, "field 'btnDeleteTiming'", Button.class);
    deleteTimingView = view;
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
    AddTimingActivity target = this.target;
    // A null target marks the bindings as cleared, so this guard makes a second unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRepeat = null;
    target.mRecyclerView = null;
    target.wvHour = null;
    target.wvMinute = null;
    target.mTvTitle = null;
    target.rightText = null;
    target.sbSwitchState = null;
    target.btnDeleteTiming = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    deleteTimingView.setOnClickListener(null);
    deleteTimingView = null;
  }
}
