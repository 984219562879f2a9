/*
 * Binds DevSoftInfoActivity's annotated fields to views from its layout and wires the update
 * item's click to the activity's onClick. The one-argument constructor uses the window's decor
 * view as the root. Each lookup is a required find by id and cast to the field's type.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevSoftInfoActivity_ViewBinding implements Unbinder {
  private DevSoftInfoActivity target;

  /**
   * Keeps the update item so unbind can detach its click listener.
   */
  private View view2131297416;

  public DevSoftInfoActivity_ViewBinding(DevSoftInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevSoftInfoActivity_ViewBinding(final DevSoftInfoActivity target, View source) {
    this.target = target;

    target.mSivAutoUpdate = Utils.findRequiredViewAsType(source, R.id.siv_auto_update, "field 'mSivAutoUpdate'", SettingItemView.class);
    target.mSivDevVersion = Utils.findRequiredViewAsType(source, R.id.siv_dev_version, "field 'mSivDevVersion'", SettingItemView.class);
    target.mSivDevNewVersion = Utils.findRequiredViewAsType(source, R.id.siv_dev_new_version, "field 'mSivDevNewVersion'", SettingItemView.class);
    target.mLlDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mLlDes'", LinearLayout.class);
    target.mTvVersionDes = Utils.findRequiredViewAsType(source, R.id.tv_version_des, "field 'mTvVersionDes'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.siv_update, "field 'mSivUpdate' and method 'onClick'");
    target.mSivUpdate = Utils.castView(view, R.id.siv_update, "field 'mSivUpdate'", SettingItemView.class);
    view2131297416 = view;
    // DebouncingOnClickListener forwards the click through doClick to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSoftInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivAutoUpdate = null;
    target.mSivDevVersion = null;
    target.mSivDevNewVersion = null;
    target.mLlDes = null;
    target.mTvVersionDes = null;
    target.mSivUpdate = null;

    view2131297416.setOnClickListener(null);
    view2131297416 = null;
  }
}
