/*
 * Connects SoundLightActivity to its layout. It finds each required view by id and stores it in
 * the activity's fields, and it routes clicks on the light row, time row, right text and back
 * image to the activity's onClick. unbind reverses this by clearing the fields and listeners, and
 * it may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class SoundLightActivity_ViewBinding implements Unbinder {
  private SoundLightActivity target;

  private View sivLightView;
  private View sivTimeView;
  private View rightTextView;
  private View backImgView;

  public SoundLightActivity_ViewBinding(SoundLightActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SoundLightActivity_ViewBinding(final SoundLightActivity target, View source) {
    this.target = target;

    View view;
    target.mItemSound = Utils.findRequiredViewAsType(source, R.id.siv_sound, "field 'mItemSound'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_light, "field 'mItemLight' and method 'onClick'");
    target.mItemLight = Utils.castView(view, R.id.siv_light, "field 'mItemLight'", ItemView.class);
    sivLightView = view;
    // Butterknife's debouncing listener ignores further clicks until a reset posted to the main
    // thread runs, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time, "field 'mItemTime' and method 'onClick'");
    target.mItemTime = Utils.castView(view, R.id.siv_time, "field 'mItemTime'", ItemView.class);
    sivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTxTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mTxRight' and method 'onClick'");
    target.mTxRight = Utils.castView(view, R.id.right_text, "field 'mTxRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image is bound only for its click, and no field keeps it.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SoundLightActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of working on
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSound = null;
    target.mItemLight = null;
    target.mItemTime = null;
    target.mTxTitle = null;
    target.mTxRight = null;

    // The listeners are removed so these views no longer reference the activity after unbinding.
    sivLightView.setOnClickListener(null);
    sivLightView = null;
    sivTimeView.setOnClickListener(null);
    sivTimeView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
