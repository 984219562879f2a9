/*
 * Binds AccessActivity's layout. Each of the five clickable fields is found by id, cast to its
 * declared type, and stored on the activity, and its clicks are forwarded to onViewClicked through
 * a debounced listener. The two fl_ containers get only a listener and no activity field. The
 * title and the two panel layouts are found and cast without listeners. unbind reverses all of
 * this: it nulls the activity fields, removes every listener, and drops the stored view
 * references.
 */
package com.zaldefen.ulifeplus.ui.setting.access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AccessActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind, and unbind uses null to mark the
   * bindings as already cleared.
   */
  private AccessActivity target;

  /**
   * Each of these view fields holds the clicked view itself, so unbind can remove the listener
   * even where the activity has no field for that view.
   */
  private View backImgView;

  private View btnGuideAlexaView;

  private View btnJumpToAlexaView;

  private View btnGuideGoogleAssistantView;

  private View btnJumpToGoogleAssistantView;

  private View flAlexaView;

  private View flGoogleAssistantView;

  @UiThread
  public AccessActivity_ViewBinding(final AccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting the description string, when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title has no click handler, so it is found and cast in one step and no view reference is
    // kept for it.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_alexa, "field 'btnGuideAlexa' and method 'onViewClicked'");
    target.btnGuideAlexa = Utils.castView(view, R.id.btn_guide_alexa, "field 'btnGuideAlexa'", Button.class);
    btnGuideAlexaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_alexa, "field 'btnJumpToAlexa' and method 'onViewClicked'");
    target.btnJumpToAlexa = Utils.castView(view, R.id.btn_jump_to_alexa, "field 'btnJumpToAlexa'", Button.class);
    btnJumpToAlexaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAlexa = Utils.findRequiredViewAsType(source, R.id.ll_alexa, "field 'llAlexa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_google_assistant, "field 'btnGuideGoogleAssistant' and method 'onViewClicked'");
    target.btnGuideGoogleAssistant = Utils.castView(view, R.id.btn_guide_google_assistant, "field 'btnGuideGoogleAssistant'", Button.class);
    btnGuideGoogleAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_google_assistant, "field 'btnJumpToGoogleAssistant' and method 'onViewClicked'");
    target.btnJumpToGoogleAssistant = Utils.castView(view, R.id.btn_jump_to_google_assistant, "field 'btnJumpToGoogleAssistant'", Button.class);
    btnJumpToGoogleAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGoogleAssistant = Utils.findRequiredViewAsType(source, R.id.ll_google_assistant, "field 'llGoogleAssistant'", LinearLayout.class);
    // fl_alexa only triggers onViewClicked. The description names the method alone because no
    // activity field receives this view.
    view = Utils.findRequiredView(source, R.id.fl_alexa, "method 'onViewClicked'");
    flAlexaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_google_assistant, "method 'onViewClicked'");
    flGoogleAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so the cleared state is recorded before
    // the fields are reset.
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.btnGuideAlexa = null;
    target.btnJumpToAlexa = null;
    target.llAlexa = null;
    target.btnGuideGoogleAssistant = null;
    target.btnJumpToGoogleAssistant = null;
    target.llGoogleAssistant = null;

    // Removing each listener drops the anonymous instances that hold a reference to the old
    // activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnGuideAlexaView.setOnClickListener(null);
    btnGuideAlexaView = null;
    btnJumpToAlexaView.setOnClickListener(null);
    btnJumpToAlexaView = null;
    btnGuideGoogleAssistantView.setOnClickListener(null);
    btnGuideGoogleAssistantView = null;
    btnJumpToGoogleAssistantView.setOnClickListener(null);
    btnJumpToGoogleAssistantView = null;
    flAlexaView.setOnClickListener(null);
    flAlexaView = null;
    flGoogleAssistantView.setOnClickListener(null);
    flGoogleAssistantView = null;
  }
}
