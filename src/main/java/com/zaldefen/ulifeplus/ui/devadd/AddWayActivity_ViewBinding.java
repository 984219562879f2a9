/*
 * Wires AddWayActivity to its layout. The constructor looks up each view by id and stores six of
 * them on the activity. It gives four buttons a debounced listener that forwards to target.onClick
 * and keeps those buttons in its own fields. unbind undoes all of this exactly once: it nulls the
 * activity's fields and detaches the listeners, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds AddWayActivity's 6 view fields and sends taps on btn_lan, btn_wifi, btn_qr, btn_ap to onClick.
 */
public class AddWayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AddWayActivity target;

  /**
   * The four buttons are kept only here, not on the activity, so that unbind can still reach them
   * to remove their listeners.
   */
  private View btnLanView;
  private View btnWifiView;
  private View btnQrView;
  private View btnApView;

  public AddWayActivity_ViewBinding(AddWayActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set. If it is not, the first required lookup throws IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  public AddWayActivity_ViewBinding(final AddWayActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The four ll_ containers are bound as plain View with no cast, so a view of any type under
    // those ids is accepted.
    target.mLlWifi = Utils.findRequiredView(source, R.id.ll_wifi, "field 'mLlWifi'");
    target.mLlQr = Utils.findRequiredView(source, R.id.ll_qr, "field 'mLlQr'");
    target.mLlAp = Utils.findRequiredView(source, R.id.ll_ap, "field 'mLlAp'");
    target.mLlLan = Utils.findRequiredView(source, R.id.ll_lan, "field 'mLlLan'");
    view = Utils.findRequiredView(source, R.id.btn_lan, "method 'onClick'");
    btnLanView = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier click on any
    // debounced view has been re-enabled. onClick receives the tapped view, and its id is the only
    // thing that tells the four buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi, "method 'onClick'");
    btnWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr, "method 'onClick'");
    btnQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ap, "method 'onClick'");
    btnApView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of running
    // again.
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mLlWifi = null;
    target.mLlQr = null;
    target.mLlAp = null;
    target.mLlLan = null;

    // Each listener captures target; if the listener stayed on the view, the view would keep the
    // activity reachable after unbind.
    btnLanView.setOnClickListener(null);
    btnLanView = null;
    btnWifiView.setOnClickListener(null);
    btnWifiView = null;
    btnQrView.setOnClickListener(null);
    btnQrView = null;
    btnApView.setOnClickListener(null);
    btnApView = null;
  }
}
