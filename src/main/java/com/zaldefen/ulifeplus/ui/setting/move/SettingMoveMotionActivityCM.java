/*
 * Extends the motion settings screen by showing the description text and rendering it as HTML with
 * an inline image appended. The ImageGetter treats each img src as a drawable resource id, loads
 * that drawable, and scales it to two thirds of its natural size.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class SettingMoveMotionActivityCM extends SettingMoveMotionActivity {

    @Override
        protected void initEventAndData(Bundle savedInstanceState) {
            // The parent's setup runs first, and this method then adjusts the description view it
            // leaves behind.
            super.initEventAndData(savedInstanceState);

            mTvMoveDescription.setVisibility(View.VISIBLE);
            String descriptionStr = getResources().getString(R.string.move_description);
            // the image source is a drawable resource id, resolved by the ImageGetter below
            descriptionStr+= "<img src='2130838245'>";
            // The tag handler is null, so any tag that Html does not support is ignored.
            mTvMoveDescription.setText(Html.fromHtml(descriptionStr, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // The src must be a plain decimal integer; any other text makes parseInt throw
                    // NumberFormatException.
                    int id = Integer.parseInt(source);
                    Drawable d = ContextCompat.getDrawable(SettingMoveMotionActivityCM.this, id);
                    // Multiplication happens before integer division. For example, a 90×60
                    // drawable gets bounds of 60×40, and a 100-wide drawable becomes 66 wide, not
                    // 67.
                    d.setBounds(0, 0, d.getIntrinsicWidth() * 2 / 3, d.getIntrinsicHeight() * 2 / 3); // 这里设置图片的大小
                    return d;
                }
            }, null));

        }



}
