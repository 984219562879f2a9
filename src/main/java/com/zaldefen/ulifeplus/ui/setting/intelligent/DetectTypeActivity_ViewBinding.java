/*
 * Binds DetectTypeActivity's move row and human icon to its fields. Taps on the move row and on
 * the human row container go to onClick. unbind clears the fields and detaches both listeners.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class DetectTypeActivity_ViewBinding implements Unbinder
{
    private DetectTypeActivity target;

    /**
     * The two tap targets are kept only for unbind.
     */
    private View view7f090214;
    private View view7f090331;

    public DetectTypeActivity_ViewBinding(DetectTypeActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public DetectTypeActivity_ViewBinding(final DetectTypeActivity target, View source)
    {
        this.target = target;

        View view;
        // The move row serves as both a field and a click target.
        view = Utils.findRequiredView(source, R.id.item_type_move, "field 'mItemTypeMove' and method 'onClick'");
        target.mItemTypeMove = Utils.castView(view, R.id.item_type_move, "field 'mItemTypeMove'", ItemViewForSetting.class);
        view7f090214 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The human icon is a field only; taps are caught by its container.
        target.mIvHuman = Utils.findRequiredViewAsType(source, R.id.iv_human, "field 'mIvHuman'", ImageView.class);
        // The human row container is bound for the click alone, with no field, so unbind only
        // removes its listener.
        view = Utils.findRequiredView(source, R.id.ll_type_human, "method 'onClick'");
        view7f090331 = view;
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
        DetectTypeActivity target = this.target;
        // Reuse after unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemTypeMove = null;
        target.mIvHuman = null;

        // Detaching listeners releases the captured activity reference.
        view7f090214.setOnClickListener(null);
        view7f090214 = null;
        view7f090331.setOnClickListener(null);
        view7f090331 = null;
    }
}
