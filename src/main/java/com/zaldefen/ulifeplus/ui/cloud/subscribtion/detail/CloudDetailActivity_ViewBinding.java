/*
 * Connects CloudDetailActivity's annotated fields to views looked up by ID, and sends clicks on
 * the button and on the detail row to its onViewClicked. The constructor must run before the
 * activity reads those fields, and unbind reverses all of it exactly once.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudDetailActivity_ViewBinding implements Unbinder {
    private CloudDetailActivity target;

    private View view7f09040f;
    private View view7f090081;

    @UiThread
    public CloudDetailActivity_ViewBinding(CloudDetailActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudDetailActivity_ViewBinding(final CloudDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mCloudDetailPlayImage = Utils.findRequiredViewAsType(source, R.id.cloud_detail_play_image, "field 'mCloudDetailPlayImage'", ImageView.class);
        target.mCloudDetailPlayTag = Utils.findRequiredViewAsType(source, R.id.cloud_detail_play_tag, "field 'mCloudDetailPlayTag'", ImageView.class);
        // The clickable row is found once, used for both the field and the click handler, and kept
        // so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_cloud_detail, "field 'mRlCloudDetail' and method 'onViewClicked'");
        target.mRlCloudDetail = Utils.castView(view, R.id.rl_cloud_detail, "field 'mRlCloudDetail'", RelativeLayout.class);
        view7f09040f = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewDetail = Utils.findRequiredViewAsType(source, R.id.recycler_view_detail, "field 'mRecyclerViewDetail'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_cloud_detail, "field 'mBtnCloudDetail' and method 'onViewClicked'");
        target.mBtnCloudDetail = Utils.castView(view, R.id.btn_cloud_detail, "field 'mBtnCloudDetail'", Button.class);
        view7f090081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlCloudServiceInfo = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_info, "field 'mRlCloudServiceInfo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudDetailActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, so activity code that still reads them afterwards
        // gets null instead of a view.
        target.mTextTitle = null;
        target.mCloudDetailPlayImage = null;
        target.mCloudDetailPlayTag = null;
        target.mRlCloudDetail = null;
        target.mRecyclerViewDetail = null;
        target.mBtnCloudDetail = null;
        target.mRlCloudServiceInfo = null;

        // Removing the listeners drops each view's reference to the activity held through the
        // anonymous click callbacks.
        view7f09040f.setOnClickListener(null);
        view7f09040f = null;
        view7f090081.setOnClickListener(null);
        view7f090081 = null;
    }
}
