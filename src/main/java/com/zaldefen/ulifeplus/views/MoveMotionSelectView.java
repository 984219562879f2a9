package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Motion area selector; the motion screen hears it through OnViewItemSelectedChangedListener when
 * the user changes the selected items.
 */
public class MoveMotionSelectView extends View {

    public interface OnViewItemSelectedChangedListener {
        void onViewItemSelectedChanged();
    }

    public MoveMotionSelectView(Context context) {
        super(context);
    }

    public MoveMotionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
