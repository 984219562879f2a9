/*
 * Binds AlarmTimeActivity's header views and seven period rows into the activity's fields. Clicks
 * on the back image, the save text, each row and the add control all go to the activity's single
 * onClick. Each lookup is by resource id within the source view and throws when the view is
 * missing or has the wrong type. The clickable views are also kept here so unbind can remove their
 * listeners. The one-argument constructor searches the window's decor view, so the content view
 * must already be set; unbind clears everything and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class AlarmTimeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private AlarmTimeActivity target;

    /**
     * One field per click target, ten in all; the add control is kept here even though the
     * activity has no field for it.
     */
    private View view2131296349;
    private View view2131297283;
    private View view2131296662;
    private View view2131296700;
    private View view2131296701;
    private View view2131296702;
    private View view2131296703;
    private View view2131296704;
    private View view2131296705;
    private View view2131296706;

    public AlarmTimeActivity_ViewBinding(AlarmTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlarmTimeActivity_ViewBinding(final AlarmTimeActivity target, View source) {
        this.target = target;

        View view;
        // The back image is both a bound field and a click target, so it is found once with
        // findRequiredView and then cast.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view2131296349 = view;
        // DebouncingOnClickListener drops a click that follows right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title and right image are bound to fields only and get no listener.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view2131297283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seven rows follow the same pattern; onClick reads the tapped row's tag to find its
        // period.
        view = Utils.findRequiredView(source, R.id.item_0, "field 'mIfsItem0' and method 'onClick'");
        target.mIfsItem0 = Utils.castView(view, R.id.item_0, "field 'mIfsItem0'", ItemViewForSetting.class);
        view2131296700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_1, "field 'mIfsItem1' and method 'onClick'");
        target.mIfsItem1 = Utils.castView(view, R.id.item_1, "field 'mIfsItem1'", ItemViewForSetting.class);
        view2131296701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_2, "field 'mIfsItem2' and method 'onClick'");
        target.mIfsItem2 = Utils.castView(view, R.id.item_2, "field 'mIfsItem2'", ItemViewForSetting.class);
        view2131296702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_3, "field 'mIfsItem3' and method 'onClick'");
        target.mIfsItem3 = Utils.castView(view, R.id.item_3, "field 'mIfsItem3'", ItemViewForSetting.class);
        view2131296703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_4, "field 'mIfsItem4' and method 'onClick'");
        target.mIfsItem4 = Utils.castView(view, R.id.item_4, "field 'mIfsItem4'", ItemViewForSetting.class);
        view2131296704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_5, "field 'mIfsItem5' and method 'onClick'");
        target.mIfsItem5 = Utils.castView(view, R.id.item_5, "field 'mIfsItem5'", ItemViewForSetting.class);
        view2131296705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_6, "field 'mIfsItem6' and method 'onClick'");
        target.mIfsItem6 = Utils.castView(view, R.id.item_6, "field 'mIfsItem6'", ItemViewForSetting.class);
        view2131296706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The add control gets only a click listener and no field, so its description names just
        // the method.
        view = Utils.findRequiredView(source, R.id.ifs_add, "method 'onClick'");
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a second call fail at the check above.
        this.target = null;

        // The activity stops referring to its views once they are unbound.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mRightText = null;
        target.mIfsItem0 = null;
        target.mIfsItem1 = null;
        target.mIfsItem2 = null;
        target.mIfsItem3 = null;
        target.mIfsItem4 = null;
        target.mIfsItem5 = null;
        target.mIfsItem6 = null;

        // Removing each listener drops the view's link back to the activity through the anonymous
        // listener.
        view2131296349.setOnClickListener(null);
        view2131296349 = null;
        view2131297283.setOnClickListener(null);
        view2131297283 = null;
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131296701.setOnClickListener(null);
        view2131296701 = null;
        view2131296702.setOnClickListener(null);
        view2131296702 = null;
        view2131296703.setOnClickListener(null);
        view2131296703 = null;
        view2131296704.setOnClickListener(null);
        view2131296704 = null;
        view2131296705.setOnClickListener(null);
        view2131296705 = null;
        view2131296706.setOnClickListener(null);
        view2131296706 = null;
        // The add control's listener is cleared too, since its view is held only by this object.
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
    }
}
