package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that can be held GONE: after setForceGone(true) every setVisibility leaves it gone,
 * until setForceGone(false) lets visibility changes through again.
 */
public class ForceVisibleImageView extends AppCompatImageView {

    private boolean isForceGone;

    public ForceVisibleImageView(Context context) {
        super(context);
    }

    public ForceVisibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForceGone(boolean forceGone) {
        isForceGone = forceGone;
        if (forceGone) {
            super.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(isForceGone ? GONE : visibility);
    }
}
