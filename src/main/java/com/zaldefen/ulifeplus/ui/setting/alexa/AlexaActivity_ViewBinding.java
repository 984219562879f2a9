/*
 * Binds AlexaActivity's title and button by id and type without attaching listeners, because the
 * activity sets its own click listener in initEventAndData. unbind nulls both fields.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AlexaActivity_ViewBinding implements Unbinder {
  private AlexaActivity target;

  @UiThread
  public AlexaActivity_ViewBinding(AlexaActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mJumpAlexa = Utils.findRequiredViewAsType(source, R.id.jump_alexa, "field 'mJumpAlexa'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlexaActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mJumpAlexa = null;
  }
}
