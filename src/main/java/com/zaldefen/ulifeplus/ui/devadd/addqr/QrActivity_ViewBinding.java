/*
 * Wires QrActivity's views into its fields and sends taps on the no-notice tip and the has-notice
 * button to its onClick, then undoes all of it in unbind. It must be built after the layout is
 * set, because every lookup is required and fails when a view is missing, and unbind may run only
 * once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class QrActivity_ViewBinding implements Unbinder {
    private QrActivity target;
    /**
     * The two clickable views are kept so unbind can detach their listeners after the target's
     * fields are cleared.
     */
    private View view7f090386;
    private View view7f090175;

    public QrActivity_ViewBinding(QrActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public QrActivity_ViewBinding(final QrActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mQrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'mQrImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.no_notice_tip, "field 'mNoNoticeTip' and method 'onClick'");
        target.mNoNoticeTip = Utils.castView(view, R.id.no_notice_tip, "field 'mNoNoticeTip'", TextView.class);
        view7f090386 = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks. Both views call the same
        // target.onClick, which has to tell them apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.has_notice_btn, "field 'mHasNoticeBtn' and method 'onClick'");
        target.mHasNoticeBtn = Utils.castView(view, R.id.has_notice_btn, "field 'mHasNoticeBtn'", Button.class);
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        QrActivity target = this.target;
        // A second call throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mQrImage = null;
        target.mNoNoticeTip = null;
        target.mHasNoticeBtn = null;
        target.mIv = null;
        target.mTvNotice = null;

        view7f090386.setOnClickListener(null);
        view7f090386 = null;
        view7f090175.setOnClickListener(null);
        view7f090175 = null;
    }
}
