/*
 * Connects the time setting activity to its layout with ButterKnife. The constructor looks up five
 * views into the activity's fields and sends clicks on the back image and the reset button to
 * onViewClicked. unbind clears those fields and listeners. Each binding serves one target and can
 * be unbound once.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the views of TimeSettingActivity and sends its clicks to the annotated methods.
 */
public class TimeSettingActivity_ViewBinding implements Unbinder {
  private TimeSettingActivity target;

  private View view_back_img;
  private View view_btn_time_resetting;

  public TimeSettingActivity_ViewBinding(TimeSettingActivity target) {
    // The window's decor view is the root, so the activity's content must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that message.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mBtnTimeResetting = Utils.findRequiredViewAsType(source, R.id.btn_time_resetting, "field 'mBtnTimeResetting'", Button.class);
    // back_img is looked up again as a plain View to hold the listener. It is the same view as
    // backImg.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view_back_img = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_resetting, "method 'onViewClicked'");
    view_btn_time_resetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSettingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.mTvTip = null;
    target.mTvResult = null;
    target.mBtnTimeResetting = null;

    // Listeners are removed through the kept views, not the nulled fields, so the listeners no
    // longer hold the activity.
    view_back_img.setOnClickListener(null);
    view_back_img = null;

    view_btn_time_resetting.setOnClickListener(null);
    view_btn_time_resetting = null;
  }
}
