/*
 * Finds ExperienceActivity's title, two images and two entry rows, and routes taps on both rows
 * through debounced listeners to onViewClicked. Both rows share that one method, which receives
 * the tapped view. The two row views are also held here so unbind can remove their listeners after
 * the activity's fields are nulled.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Fills ExperienceActivity's view fields and the click handler of its two demo entries. unbind()
 * undoes all of it.
 */
public class ExperienceActivity_ViewBinding implements Unbinder {
  private ExperienceActivity target;

  private View viewItemOne;

  private View viewItemTwo;

  public ExperienceActivity_ViewBinding(ExperienceActivity target) {
    // The decor view as root means the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
    // Throws if item_one is missing; castView then requires a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.item_one, "field 'mItemOne' and method 'onViewClicked'");
    target.mItemOne = Utils.castView(view, R.id.item_one, "field 'mItemOne'", RelativeLayout.class);
    // Kept for unbind, which cannot rely on target.mItemOne once it is nulled.
    viewItemOne = view;
    // Debounced, so a second tap in the same frame on either row is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemImageTwo = Utils.findRequiredViewAsType(source, R.id.item_image_two, "field 'mItemImageTwo'", ImageView.class);
    // Second entry, wired like the first; onViewClicked tells the two apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.item_two, "field 'mItemTwo' and method 'onViewClicked'");
    target.mItemTwo = Utils.castView(view, R.id.item_two, "field 'mItemTwo'", RelativeLayout.class);
    viewItemTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.mItemImage = null;
    target.mItemOne = null;
    target.mItemImageTwo = null;
    target.mItemTwo = null;

    // Removing the listeners keeps the rows from calling into the activity after its fields are
    // cleared.
    viewItemOne.setOnClickListener(null);
    viewItemOne = null;
    viewItemTwo.setOnClickListener(null);
    viewItemTwo = null;
  }
}
