/*
 * Butter Knife binding for AddWayActivity. It fills six view fields and sends taps on right_text,
 * rl_way and btn_add_dev to the activity's onClick(View). unbind reverses this and throws on a
 * second call.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddWayActivity_ViewBinding implements Unbinder {
    private AddWayActivity target;

    /**
     * Held only so unbind can detach the listeners.
     */
    private View rightTextView;
    private View wayView;
    private View addDevView;

    @UiThread
    public AddWayActivity_ViewBinding(final AddWayActivity target, View source) {
        this.target = target;

        View view;
        // right_text is both a field and a click target, so it is found once, cast to TextView and
        // kept for unbind as well.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        // Debounced, so a quick double tap opens WaySelectActivity or the next add screen once
        // rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing id or wrong view type throws here with the quoted field name.
        target.mIvWay = Utils.findRequiredViewAsType(source, R.id.iv_way, "field 'mIvWay'", ImageView.class);
        target.mTvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'mTvWay'", TextView.class);
        target.mTvWayNotice = Utils.findRequiredViewAsType(source, R.id.tv_way_notice, "field 'mTvWayNotice'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
        // rl_way and btn_add_dev are click targets only, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.rl_way, "method 'onClick'");
        wayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
        addDevView = view;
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
        // Cleared before the fields so that a second call fails the null check above.
        this.target = null;

        target.mRightText = null;
        target.mIvWay = null;
        target.mTvWay = null;
        target.mTvWayNotice = null;
        target.mTextTitle = null;
        target.mIvType = null;

        // Detaching the listeners drops the references from the views back to the activity.
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        wayView.setOnClickListener(null);
        wayView = null;
        addDevView.setOnClickListener(null);
        addDevView = null;

    }
}
