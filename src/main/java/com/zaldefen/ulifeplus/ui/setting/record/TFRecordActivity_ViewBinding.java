/*
 * Butter Knife binding for TFRecordActivity: the constructor looks up the four annotated views in
 * the given root, assigns them to the activity's fields and routes clicks on right_text and
 * back_img to its onClick. unbind reverses this and may run only once, after which the activity's
 * view fields are null.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class TFRecordActivity_ViewBinding implements Unbinder {
  private TFRecordActivity target;

  /**
   * Kept so unbind can detach the click listener; the activity's own mRightText reference is
   * nulled separately.
   */
  private View viewRightText;

  /**
   * back_img has no field in the activity, so this reference is the only handle for removing its
   * listener.
   */
  private View viewBackImg;

  @UiThread
  public TFRecordActivity_ViewBinding(final TFRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has been
    // handled on the main thread, so a quick double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'sivTfRecord'", SettingItemView.class);
    target.tv_tf_description = Utils.findRequiredViewAsType(source, R.id.tv_tf_description, "field 'tv_tf_description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TFRecordActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightText = null;
    target.sivTfRecord = null;
    target.tv_tf_description = null;

    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
