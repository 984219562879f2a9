/*
 * Finds StreamPswActivity's title, three password rows with their inputs, and the back and save
 * views. It routes taps on back and save through debounced listeners to onViewClicked. unbind
 * nulls every field and removes both listeners, keeping its own references to those two views so
 * it can do so after the activity's fields are cleared.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds StreamPswActivity's 9 view fields and sends taps on back_img, btn_save to onViewClicked.
 */
public class StreamPswActivity_ViewBinding implements Unbinder {
  private StreamPswActivity target;

  private View backImgView;
  private View btnSaveView;

  public StreamPswActivity_ViewBinding(StreamPswActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StreamPswActivity_ViewBinding(final StreamPswActivity target, View source) {
    this.target = target;

    View view;
    // Throws if back_img is missing; castView then throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    // Kept so unbind can still remove the listener after target.backImg is nulled.
    backImgView = view;
    // Debounced: a second tap in the same frame is ignored, so back and save cannot both fire at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.llStreamPsw1 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_1, "field 'llStreamPsw1'", LinearLayout.class);
    target.etPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw_1, "field 'etPsw1'", EditText.class);
    target.llStreamPsw2 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_2, "field 'llStreamPsw2'", LinearLayout.class);
    target.etPsw2 = Utils.findRequiredViewAsType(source, R.id.et_psw_2, "field 'etPsw2'", EditText.class);
    target.llStreamPsw3 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_3, "field 'llStreamPsw3'", LinearLayout.class);
    target.etPsw3 = Utils.findRequiredViewAsType(source, R.id.et_psw_3, "field 'etPsw3'", EditText.class);
    // Save is bound the same way as back and calls the same onViewClicked, which tells them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StreamPswActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the check above catch a second call.
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.llStreamPsw1 = null;
    target.etPsw1 = null;
    target.llStreamPsw2 = null;
    target.etPsw2 = null;
    target.llStreamPsw3 = null;
    target.etPsw3 = null;
    target.btnSave = null;

    // Removing the listeners stops these views from calling into an activity whose fields are now
    // null.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
