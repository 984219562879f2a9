/*
 * Connects ToolboxActivity's layout to its field and its click handler, and undoes that on unbind.
 * The constructor looks up four item views by id and puts the AP configuration view into the
 * activity's mitvApConfiguration field. It attaches a debouncing listener to each view that
 * forwards to the activity's onClick, and keeps its own reference to every view so unbind can
 * detach the listeners later. A second call to unbind throws.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class ToolboxActivity_ViewBinding implements Unbinder {
  private ToolboxActivity target;

  private View itvApConfigurationView;

  private View itvLanDeviceView;

  private View itvQrCodeConfigurationView;

  private View itvLogView;

  public ToolboxActivity_ViewBinding(ToolboxActivity target) {
    // With no root view given, lookups start from the activity window's decor view, so the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ToolboxActivity_ViewBinding(final ToolboxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout. Only
    // this view is also cast to ItemView and written into the activity field; the other three are
    // kept just for their listeners.
    view = Utils.findRequiredView(source, R.id.itv_ap_configuration, "field 'mitvApConfiguration' and method 'onClick'");
    target.mitvApConfiguration = Utils.castView(view, R.id.itv_ap_configuration, "field 'mitvApConfiguration'", ItemView.class);
    itvApConfigurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_lan_device, "method 'onClick'");
    itvLanDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_qr_code_configuration, "method 'onClick'");
    itvQrCodeConfigurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_log, "method 'onClick'");
    itvLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolboxActivity target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of clearing
    // listeners on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mitvApConfiguration = null;

    itvApConfigurationView.setOnClickListener(null);
    itvApConfigurationView = null;
    itvLanDeviceView.setOnClickListener(null);
    itvLanDeviceView = null;
    itvQrCodeConfigurationView.setOnClickListener(null);
    itvQrCodeConfigurationView = null;
    itvLogView.setOnClickListener(null);
    itvLogView = null;
  }
}
