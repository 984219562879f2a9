/*
 * Connects ModifyDevNameActivity to its layout. It finds six views by id and stores them in the
 * activity's fields, and hooks four clickable views to the activity's single onViewClicked handler
 * through debouncing listeners. The clickable views are kept in this object's own fields so unbind
 * can remove their listeners; unbind then nulls the activity's view fields, and the binding cannot
 * be used again.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the views of ModifyDevNameActivity and sends its clicks to the annotated methods.
 */
public class ModifyDevNameActivity_ViewBinding implements Unbinder {
  private ModifyDevNameActivity target;

  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View view_back_img;
  private View view_img_clear_edit;
  private View view_right_text;
  private View view_clear_img;

  public ModifyDevNameActivity_ViewBinding(ModifyDevNameActivity target) {
    // With no root given, the whole window is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyDevNameActivity_ViewBinding(final ModifyDevNameActivity target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.modifyEtDevname = Utils.findRequiredViewAsType(source, R.id.modify_et_devname, "field 'modifyEtDevname'", EditText.class);
    target.modifyRvDefaultname = Utils.findRequiredViewAsType(source, R.id.modify_rv_defaultname, "field 'modifyRvDefaultname'", RecyclerView.class);
    // back_img is looked up twice, once for the backImg field and once as a click source; both
    // lookups return the same view.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view_back_img = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has run
    // again after the first one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so the one handler can tell the four sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_edit, "method 'onViewClicked'");
    view_img_clear_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    view_right_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_img, "method 'onViewClicked'");
    view_clear_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyDevNameActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.rightImg = null;
    target.rightText = null;
    target.textTitle = null;
    target.modifyEtDevname = null;
    target.modifyRvDefaultname = null;

    // Removing each listener drops its hold on target, so the views no longer reach the activity.
    view_back_img.setOnClickListener(null);
    view_back_img = null;

    view_img_clear_edit.setOnClickListener(null);
    view_img_clear_edit = null;

    view_right_text.setOnClickListener(null);
    view_right_text = null;

    view_clear_img.setOnClickListener(null);
    view_clear_img = null;
  }
}
