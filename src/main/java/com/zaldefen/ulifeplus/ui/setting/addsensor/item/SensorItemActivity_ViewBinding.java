/*
 * Binds SensorItemActivity once: the constructor fills six view fields from the given root and
 * routes add-button clicks to onClick, and unbind() reverses this exactly once. A missing id or a
 * view of the wrong type in the layout makes the lookup throw with a message naming the field, so
 * the layout and the fields must change together.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the views of SensorItemActivity and sends its clicks to the annotated methods.
 */
public class SensorItemActivity_ViewBinding implements Unbinder {
  private SensorItemActivity target;

  /**
   * Kept only so unbind() can detach the listener, which holds the activity through the captured
   * target.
   */
  private View view_btn_add;

  public SensorItemActivity_ViewBinding(SensorItemActivity target) {
    // The decor view is the root, so the ids are searched for anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SensorItemActivity_ViewBinding(final SensorItemActivity target, View source) {
    this.target = target;

    View view;
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif_show, "field 'ivGif'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    // Looks up the same btn_add view as btnAdd, this time only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view_btn_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensorItemActivity target = this.target;
    // Throws on a second call, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGif = null;
    target.mTvTitle = null;
    target.btnAdd = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;

    view_btn_add.setOnClickListener(null);
    view_btn_add = null;
  }
}
