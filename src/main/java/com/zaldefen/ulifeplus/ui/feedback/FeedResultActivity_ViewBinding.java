/*
 * ButterKnife binding for the feedback result screen: the constructor looks up the back button and
 * title by id, stores them in the activity's fields and routes back button clicks to
 * onViewClicked, and unbind clears all of it once.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Fills FeedResultActivity's view fields and listeners. unbind() undoes all of it.
 */
public class FeedResultActivity_ViewBinding implements Unbinder {
  private FeedResultActivity target;

  private View viewBackImg;

  public FeedResultActivity_ViewBinding(FeedResultActivity target) {
    // With no view given, lookups run in the activity's whole window, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedResultActivity_ViewBinding(final FeedResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedResultActivity target = this.target;
    // A second unbind throws rather than running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;

    // Removing the listener drops the view's path back to the activity through the click handler.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
