/*
 * Looks up the title, account row and feedback row as fields, and routes clicks on the setting,
 * delete, feedback and logout views to the single onViewClicked, which switches on the view id.
 * Only the feedback row is both a field and a click target, because the activity hides it for one
 * user type. The clickable views are held here so that unbind() can remove their listeners, since
 * three of them have no field on the activity. Any required id missing from the layout, or the
 * wrong view type, throws IllegalStateException during construction.
 */
package com.zaldefen.ulifeplus.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

/**
 * Fills PersonalInformationActivity's view fields and the click handler of its rows and logout
 * button. unbind() undoes all of it.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes any second call throw.
   */
  private PersonalInformationActivity target;

  private View viewSetting;

  private View viewDelete;

  private View viewFeedback;

  private View viewLogout;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // The decor view only holds these ids after setContentView, so this constructor must run after
    // the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mMivAccount = Utils.findRequiredViewAsType(source, R.id.personal_miv_account, "field 'mMivAccount'", ItemView.class);
    // No field: this row is only a click target.
    view = Utils.findRequiredView(source, R.id.personal_miv_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_miv_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message names both the field and the method, because this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.personal_miv_feedback, "field 'mMivFeedback' and method 'onViewClicked'");
    target.mMivFeedback = Utils.castView(view, R.id.personal_miv_feedback, "field 'mMivFeedback'", ItemView.class);
    viewFeedback = view;
    // Debounced: a second click that arrives before the main thread handles the first is dropped,
    // across all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_btn_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a repeated call fails the check above.
    this.target = null;

    target.mTextTitle = null;
    target.mMivAccount = null;
    target.mMivFeedback = null;

    // The anonymous listeners capture the constructor's target, not this.target, so only removing
    // them stops clicks from reaching the activity.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
