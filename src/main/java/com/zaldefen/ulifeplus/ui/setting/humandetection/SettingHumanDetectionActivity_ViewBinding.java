/*
 * Connects the views of SettingHumanDetectionActivity's layout to its fields, and sends taps on
 * the back image and the save text to its onClick. unbind undoes all of this and may run only
 * once.
 */
package com.zaldefen.ulifeplus.ui.setting.humandetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.DotView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.warkiz.widget.IndicatorSeekBar;

public class SettingHumanDetectionActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private SettingHumanDetectionActivity target;

    /**
     * These two clickable views are kept so that unbind can detach their listeners.
     */
    private View view7f09005d;
    private View view7f090403;

    public SettingHumanDetectionActivity_ViewBinding(SettingHumanDetectionActivity target)
    {
        // Without an explicit root, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingHumanDetectionActivity_ViewBinding(final SettingHumanDetectionActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view7f09005d = view;
        // The debouncing listener ignores a second tap that arrives before its reset is posted, so
        // a double tap cannot save twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view7f090403 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mSivHumanSwitch = Utils.findRequiredViewAsType(source, R.id.siv_human_switch, "field 'mSivHumanSwitch'", SettingItemView.class);
        target.mIsbLevel = Utils.findRequiredViewAsType(source, R.id.isb_level, "field 'mIsbLevel'", IndicatorSeekBar.class);
        target.mDotView = Utils.findRequiredViewAsType(source, R.id.dot_view, "field 'mDotView'", DotView.class);
    }

    @Override
    public void unbind()
    {
        SettingHumanDetectionActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mRightText = null;
        target.mSivHumanSwitch = null;
        target.mIsbLevel = null;
        target.mDotView = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // listeners.
        view7f09005d.setOnClickListener(null);
        view7f09005d = null;
        view7f090403.setOnClickListener(null);
        view7f090403 = null;
    }
}
