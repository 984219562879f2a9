/*
 * Connects APAddActivity to its layout. It finds the picture view by id and stores it in mIvType.
 * It attaches debouncing click listeners to the add button and the notice link, and both forward
 * to the activity's onClick. unbind clears all of these references.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class APAddActivity_ViewBinding implements Unbinder {
  private APAddActivity target;

  private View btnAddDev;

  private View tvNoRed;

  public APAddActivity_ViewBinding(APAddActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public APAddActivity_ViewBinding(final APAddActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type; the message names the field.
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
    btnAddDev = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
    // screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_red, "method 'onClick'");
    tvNoRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    APAddActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvType = null;

    // Removing the listeners drops their references to the activity.
    btnAddDev.setOnClickListener(null);
    btnAddDev = null;
    tvNoRed.setOnClickListener(null);
    tvNoRed = null;
  }
}
