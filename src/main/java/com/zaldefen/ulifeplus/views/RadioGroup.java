/*
 * Wraps the platform radio group so that listeners typed to this subclass receive the group
 * itself. The checking stays with the parent class, and this class only adapts the listener it is
 * given.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A radio group whose change listener receives this class. The checking itself is the platform
 * RadioGroup's.
 */
public class RadioGroup extends android.widget.RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // A null listener clears the parent's listener rather than wrapping null, because the
        // wrapper would call it on the first change.
        if (listener == null) {
            super.setOnCheckedChangeListener(null);
            return;
        }
        super.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                // RadioGroup.this is the same object as the group argument, typed as this
                // subclass.
                listener.onCheckedChanged(RadioGroup.this, checkedId);
            }
        });
    }
}
