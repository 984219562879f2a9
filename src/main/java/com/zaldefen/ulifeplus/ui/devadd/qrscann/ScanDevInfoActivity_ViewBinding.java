/*
 * Connects ScanDevInfoActivity's annotated fields to the views in its inflated layout, and sends
 * clicks on the scan button, name field and Next button to its onClick. The constructor looks up
 * each id in source; ButterKnife's Utils throws if an id is missing or the view has the wrong
 * type. The three clickable views are also kept in this object's own fields so that unbind can
 * remove their listeners. unbind may run only once, and afterwards every bound field of the
 * activity is null.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ScanDevInfoActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind and also serves as the marker that bindings were already cleared.
     */
    private ScanDevInfoActivity target;
    /**
     * Kept apart from the activity's fields because unbind nulls those first and still needs these
     * views to detach listeners.
     */
    private View qrScanView;
    private View deviceNameView;
    private View nextStepView;

    @UiThread
    public ScanDevInfoActivity_ViewBinding(ScanDevInfoActivity target, View source) {
        this.target = target;

        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mEtDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'mEtDeviceId'", TextView.class);
        // Lookup and cast are separate steps so that the same View can be stored in the activity
        // and also given a listener; the quoted text appears in the exception message if the id is
        // absent.
        View view2 = Utils.findRequiredView(source, R.id.ibtn_qr_scan, "field 'mIbtnQrScan' and method 'onClick'");
        target.mIbtnQrScan = Utils.castView(view2, R.id.ibtn_qr_scan, "field 'mIbtnQrScan'", ImageButton.class);
        qrScanView = view2;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
        // does not start two capture screens.
        qrScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.et_device_name, "field 'mEtDeviceName' and method 'onClick'");
        target.mEtDeviceName = Utils.castView(view1, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
        deviceNameView = view1;
        // The name field gets a click listener because tapping it opens the rename screen rather
        // than relying on inline editing.
        deviceNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
        target.mBtnAddDevNextStep =
                Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
        nextStepView = view;
        nextStepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ScanDevInfoActivity target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mEtDeviceId = null;
        target.mIbtnQrScan = null;
        target.mEtDeviceName = null;
        target.mBtnAddDevNextStep = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        qrScanView.setOnClickListener(null);
        qrScanView = null;
        deviceNameView.setOnClickListener(null);
        deviceNameView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
