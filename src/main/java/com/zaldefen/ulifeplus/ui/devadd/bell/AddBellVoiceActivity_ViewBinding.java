/*
 * ButterKnife-style binder for AddBellVoiceActivity. The constructor looks up the title text, the
 * rl layout and the two buttons in the given root view, then stores each one in the activity's
 * field. It routes clicks on the three clickable views to the activity's single onClick method. It
 * keeps its own references to those views so that unbind can later detach the listeners and clear
 * every field it filled.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddBellVoiceActivity_ViewBinding implements Unbinder {
  private AddBellVoiceActivity target;

  /**
   * Held only so unbind can remove the click listener and drop the reference.
   */
  private View rlView;
  private View btnSendVoiceView;
  private View btnStepNoticeView;

  public AddBellVoiceActivity_ViewBinding(AddBellVoiceActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddBellVoiceActivity_ViewBinding(final AddBellVoiceActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl, "field 'mRl' and method 'onClick'");
    target.mRl = Utils.castView(view, R.id.rl, "field 'mRl'", RelativeLayout.class);
    rlView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick, which must
    // tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reuses the same local variable for each view; its reference is saved in the matching field
    // before the next lookup.
    view = Utils.findRequiredView(source, R.id.btn_send_voice, "field 'mBtnSendVoice' and method 'onClick'");
    target.mBtnSendVoice = Utils.castView(view, R.id.btn_send_voice, "field 'mBtnSendVoice'", Button.class);
    btnSendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    btnStepNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBellVoiceActivity target = this.target;
    // Guards against a second call: the target is nulled first, so a repeat unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRl = null;
    target.mBtnSendVoice = null;
    target.mBtnStepNotice = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    rlView.setOnClickListener(null);
    rlView = null;
    btnSendVoiceView.setOnClickListener(null);
    btnSendVoiceView = null;
    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
  }
}
