/*
 * Connects CloudStatusListActivity's annotated fields to views found by id, and routes clicks on
 * btn_select to onViewClicked; unbind undoes both. Binding must happen after the layout is in
 * place, since each required lookup fails when its view is missing.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudStatusListActivity_ViewBinding implements Unbinder {
  private CloudStatusListActivity target;

  private View viewBtnSelect;

  public CloudStatusListActivity_ViewBinding(CloudStatusListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStatusListActivity_ViewBinding(final CloudStatusListActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
    // The button is looked up once, cast for the field, and kept in viewBtnSelect so unbind can
    // remove its listener.
    View view = Utils.findRequiredView(source, R.id.btn_select, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = Utils.castView(view, R.id.btn_select, "field 'mBtnSelect'", Button.class);
    viewBtnSelect = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap starts one
    // action rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCloudStatusList = Utils.findRequiredViewAsType(source, R.id.ll_cloud_status_list, "field 'mLlCloudStatusList'", LinearLayout.class);
    target.mTvTurnOn = Utils.findRequiredViewAsType(source, R.id.tv_turn_on, "field 'mTvTurnOn'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudStatusListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mLlNoDevice = null;
    target.mBtnSelect = null;
    target.mLlCloudStatusList = null;
    target.mTvTurnOn = null;

    // Detaches the listener so the button no longer holds a reference to the activity.
    viewBtnSelect.setOnClickListener(null);
    viewBtnSelect = null;
  }
}
