/*
 * Connects TimePeriodActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also sends clicks on the seven weekday labels, save and
 * delete to the activity's single onClick through debouncing listeners. unbind undoes all of this
 * once: it clears the fields and removes the listeners so the views stop holding the activity.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class TimePeriodActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. null means the bindings were already cleared.
     */
    private TimePeriodActivity target;

    /**
     * Each clickable view is kept here only so that unbind can detach its listener later.
     */
    private View view2131297556;
    private View view2131297561;
    private View view2131297562;
    private View view2131297560;
    private View view2131297554;
    private View view2131297557;
    private View view2131297558;
    private View view2131296419;
    private View view2131296390;

    /**
     * Searches the whole window's decor view, so the activity's content view must be set before
     * this constructor runs.
     */
    public TimePeriodActivity_ViewBinding(TimePeriodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimePeriodActivity_ViewBinding(final TimePeriodActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the view and casts it to the field's type. A missing id or
        // a wrong type throws, and the quoted text names the field in the error.
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTPs = Utils.findRequiredViewAsType(source, R.id.tp_datetimepicker_time_s, "field 'mTPs'", TimePicker.class);
        target.mTPe = Utils.findRequiredViewAsType(source, R.id.tp_datetimepicker_time_e, "field 'mTPe'", TimePicker.class);
        // Views that are both fields and click targets are found once and then cast, because the
        // same View object also receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_Monday, "field 'mTvMonday' and method 'onClick'");
        target.mTvMonday = Utils.castView(view, R.id.tv_Monday, "field 'mTvMonday'", TextView.class);
        view2131297556 = view;
        // The debouncing listener drops rapid repeat clicks before they are forwarded to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Tuesday, "field 'mTvTuesday' and method 'onClick'");
        target.mTvTuesday = Utils.castView(view, R.id.tv_Tuesday, "field 'mTvTuesday'", TextView.class);
        view2131297561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Wednesday, "field 'mTvWednesday' and method 'onClick'");
        target.mTvWednesday = Utils.castView(view, R.id.tv_Wednesday, "field 'mTvWednesday'", TextView.class);
        view2131297562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Thursday, "field 'mTvThursday' and method 'onClick'");
        target.mTvThursday = Utils.castView(view, R.id.tv_Thursday, "field 'mTvThursday'", TextView.class);
        view2131297560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Friday, "field 'mTvFriday' and method 'onClick'");
        target.mTvFriday = Utils.castView(view, R.id.tv_Friday, "field 'mTvFriday'", TextView.class);
        view2131297554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Saturday, "field 'mTvSaturday' and method 'onClick'");
        target.mTvSaturday = Utils.castView(view, R.id.tv_Saturday, "field 'mTvSaturday'", TextView.class);
        view2131297557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Sun, "field 'mTvSun' and method 'onClick'");
        target.mTvSun = Utils.castView(view, R.id.tv_Sun, "field 'mTvSun'", TextView.class);
        view2131297558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Save is both a field and a click target, like the weekday labels, so it follows the same
        // find, cast and listen steps.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Delete has no field in the activity, so it is only found and given a listener, and
        // unbind has no field to clear for it.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        view2131296390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once per binding.
     */
    @Override
    public void unbind() {
        TimePeriodActivity target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the instance counts as unbound even if a
        // later step fails.
        this.target = null;

        // Dropping the view references lets the views be released while the activity object itself
        // may still be referenced.
        target.mBackImg = null;
        target.mLeftText = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTPs = null;
        target.mTPe = null;
        target.mTvMonday = null;
        target.mTvTuesday = null;
        target.mTvWednesday = null;
        target.mTvThursday = null;
        target.mTvFriday = null;
        target.mTvSaturday = null;
        target.mTvSun = null;
        target.mBtnSave = null;

        // Each anonymous listener captures the activity, so removing the listeners breaks the link
        // from the views back to the activity.
        view2131297556.setOnClickListener(null);
        view2131297556 = null;
        view2131297561.setOnClickListener(null);
        view2131297561 = null;
        view2131297562.setOnClickListener(null);
        view2131297562 = null;
        view2131297560.setOnClickListener(null);
        view2131297560 = null;
        view2131297554.setOnClickListener(null);
        view2131297554 = null;
        view2131297557.setOnClickListener(null);
        view2131297557 = null;
        view2131297558.setOnClickListener(null);
        view2131297558 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
    }
}
