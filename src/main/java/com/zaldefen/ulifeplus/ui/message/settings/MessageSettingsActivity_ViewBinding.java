/*
 * Wires MessageSettingsActivity's fields to views found by id under a root view. Clicks on the
 * save text go to onClick through ButterKnife's DebouncingOnClickListener, which drops repeated
 * taps that come too quickly. unbind reverses this: it nulls every field and removes the click
 * listener so the views no longer reference the activity, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class MessageSettingsActivity_ViewBinding implements Unbinder {
  private MessageSettingsActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewRightText;

  public MessageSettingsActivity_ViewBinding(MessageSettingsActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageSettingsActivity_ViewBinding(final MessageSettingsActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // One lookup serves both the field and the click handler; a missing or wrongly typed view
    // fails at once with an exception naming the field.
    View view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mItemSystem = Utils.findRequiredViewAsType(source, R.id.item_system, "field 'mItemSystem'", ItemViewForSetting.class);
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightText = null;
    target.mRecyclerView = null;
    target.mItemSystem = null;
    target.mTvAlarm = null;

    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
