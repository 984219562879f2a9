/*
 * Wires DetectionAreaActivity's layout: four views become fields and also send taps to onClick,
 * the path view and snapshot image are plain fields, and the back image is bound for clicks only.
 * unbind clears every field, then detaches all five listeners.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.PointInPathView;

public class DetectionAreaActivity_ViewBinding implements Unbinder
{
    private DetectionAreaActivity target;

    /**
     * One reference is kept per clickable view so that unbind can remove its listener; there are
     * five in all.
     */
    private View view7f090403;
    private View view7f090236;
    private View view7f09024f;
    private View view7f090283;
    private View view7f09005d;

    public DetectionAreaActivity_ViewBinding(DetectionAreaActivity target)
    {
        // Lookups start from the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    public DetectionAreaActivity_ViewBinding(final DetectionAreaActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view7f090403 = view;
        // Debouncing drops a repeat tap that arrives before the reset is posted, which keeps a
        // quick double tap on save from sending twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The drawing view and the snapshot image take no clicks, so no listener is kept for them.
        target.mPipv = Utils.findRequiredViewAsType(source, R.id.pipv, "field 'mPipv'", PointInPathView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        view7f090236 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'mIvEraser' and method 'onClick'");
        target.mIvEraser = Utils.castView(view, R.id.iv_eraser, "field 'mIvEraser'", ImageView.class);
        view7f09024f = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'mIvSelectAll' and method 'onClick'");
        target.mIvSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
        view7f090283 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The back image has no field in this activity and is bound only so that taps reach
        // onClick.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        view7f09005d = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        DetectionAreaActivity target = this.target;
        // Once target is null, any further unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared before the listeners, and back_img has no field to clear.
        target.mRightText = null;
        target.mPipv = null;
        target.mIvImg = null;
        target.mIvClear = null;
        target.mIvEraser = null;
        target.mIvSelectAll = null;

        // Removing each listener ends the view's reference to the activity captured by the
        // anonymous class.
        view7f090403.setOnClickListener(null);
        view7f090403 = null;
        view7f090236.setOnClickListener(null);
        view7f090236 = null;
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
        view7f090283.setOnClickListener(null);
        view7f090283 = null;
        view7f09005d.setOnClickListener(null);
        view7f09005d = null;
    }
}
