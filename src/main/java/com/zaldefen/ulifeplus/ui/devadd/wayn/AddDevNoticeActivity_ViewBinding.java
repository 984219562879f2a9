/*
 * Butter Knife binding that fills mTextTitle and routes taps on the next-step button to
 * AddDevNoticeActivity.onClick. unbind undoes both and may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddDevNoticeActivity_ViewBinding implements Unbinder {
    private AddDevNoticeActivity target;

    /**
     * Kept only so unbind can remove the listener it set.
     */
    private View nextStepView;

    @UiThread
    public AddDevNoticeActivity_ViewBinding(final AddDevNoticeActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // If the id is missing, findRequiredView throws with the quoted description, so a layout
        // mismatch fails here at bind time.
        view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddDevNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;

    }
}
