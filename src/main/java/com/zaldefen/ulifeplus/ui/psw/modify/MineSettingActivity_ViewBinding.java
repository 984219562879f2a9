/*
 * Connects MineSettingActivity's annotated fields and click method to views from its layout, and
 * undoes that on unbind. The constructor looks up each required view by id and casts it into the
 * target field. For the two clickable views it also keeps the view and installs a debouncing
 * listener that forwards to onViewClicked. unbind clears the fields, then detaches and drops those
 * views.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class MineSettingActivity_ViewBinding implements Unbinder {
  private MineSettingActivity target;

  private View backImgView;

  private View modifyPswView;

  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minesetting_miv_modifypsw, "field 'mMinesettingMivModifypsw' and method 'onViewClicked'");
    target.mMinesettingMivModifypsw = Utils.castView(view, R.id.minesetting_miv_modifypsw, "field 'mMinesettingMivModifypsw'", ItemView.class);
    modifyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineSettingActivity target = this.target;
    // A second unbind call throws instead of clearing again, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mMinesettingMivModifypsw = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target parameter.
    backImgView.setOnClickListener(null);
    backImgView = null;
    modifyPswView.setOnClickListener(null);
    modifyPswView = null;
  }
}
