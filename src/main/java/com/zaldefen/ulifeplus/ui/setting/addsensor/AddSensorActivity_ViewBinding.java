/*
 * Connects AddSensorActivity to its layout. The constructor looks up seven views in the given root
 * and stores them in the activity's fields. It then attaches a debouncing click listener to each
 * of four sensor entries, and every listener forwards to the activity's onClick. The four
 * clickable views are kept in fields so that unbind can later remove their listeners and drop the
 * activity reference. unbind works once per instance; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddSensorActivity_ViewBinding implements Unbinder {
  private AddSensorActivity target;

  private View view2131296482;

  private View view2131296486;

  private View view2131296489;

  private View view2131296492;

  public AddSensorActivity_ViewBinding(AddSensorActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public AddSensorActivity_ViewBinding(final AddSensorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.listDoor = Utils.findRequiredViewAsType(source, R.id.list_door, "field 'listDoor'", ListView.class);
    target.listInfrared = Utils.findRequiredViewAsType(source, R.id.list_infrared, "field 'listInfrared'", ListView.class);
    target.listSound = Utils.findRequiredViewAsType(source, R.id.list_sound, "field 'listSound'", ListView.class);
    target.listSos = Utils.findRequiredViewAsType(source, R.id.list_sos, "field 'listSos'", ListView.class);
    target.tvAddStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_status, "field 'tvAddStatus'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.door_sensor, "method 'onClick'");
    // The view is stored so unbind can detach the listener later.
    view2131296482 = view;
    // The debouncing listener drops a repeat tap that arrives while an earlier tap is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four entries call the same onClick, so that method must tell them apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.infrared_sensor, "method 'onClick'");
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_sensor, "method 'onClick'");
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sos_sensor, "method 'onClick'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSensorActivity target = this.target;
    // Guards against a second unbind, since the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.mTvTitle = null;
    target.listDoor = null;
    target.listInfrared = null;
    target.listSound = null;
    target.listSos = null;
    target.tvAddStatus = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous class that captures target, so the view no longer
    // keeps the activity reachable.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
