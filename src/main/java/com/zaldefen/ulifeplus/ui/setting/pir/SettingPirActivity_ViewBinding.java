/*
 * Binds SettingPirActivity's five view fields and its save click. The constructor finds each view
 * by id, checks its type and stores it into the activity. It routes right_text clicks to onClick
 * through a debouncing listener. unbind nulls those fields and removes the listener, and it throws
 * if called a second time.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingPirActivity_ViewBinding implements Unbinder {
  private SettingPirActivity target;

  private View view7f090403;

  /**
   * Binds against the window's decor view, so it must run after the content view is set.
   */
  public SettingPirActivity_ViewBinding(SettingPirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPirActivity_ViewBinding(final SettingPirActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The level view is looked up as Door3MotionLevelView, so the layout's view with this id must
    // be of that type or binding throws.
    target.mlv_move3 = Utils.findRequiredViewAsType(source, R.id.mlv_move3, "field 'mlv_move3'", Door3MotionLevelView.class);
    target.sb_pir_set = Utils.findRequiredViewAsType(source, R.id.sb_pir_set, "field 'sb_pir_set'", SeekBar.class);
    target.siv_pir = Utils.findRequiredViewAsType(source, R.id.siv_pir, "field 'siv_pir'", SettingItemView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mlv_move3 = null;
    target.sb_pir_set = null;
    target.siv_pir = null;
    target.mTvRecordTime = null;

    // Only right_text had a listener, so it is the only one cleared.
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
  }
}
