package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

/**
 * The app's on/off switch (device camera switch on the player screens).
 */
public class LSwitchButton extends SwitchButton {

    public LSwitchButton(Context context) {
        super(context);
    }

    public LSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
