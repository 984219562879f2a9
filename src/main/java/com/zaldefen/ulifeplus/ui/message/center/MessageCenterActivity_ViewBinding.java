/*
 * Connects MessageCenterActivity to its layout: each annotated field is filled with the view found
 * by id and cast to its type, and five views get click listeners that all call the activity's
 * single onClick. A required view that is missing or of the wrong type causes an exception during
 * construction, as Butter Knife's Utils does. DebouncingOnClickListener filters out rapid repeat
 * taps before they reach onClick. unbind undoes all of this and may be called only once.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.ItemView;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a second unbind is detected.
     */
    private MessageCenterActivity target;

    /**
     * Views holding listeners are kept here so unbind can detach them; views that are only
     * assigned to fields need no such reference.
     */
    private View viewRightText;
    private View viewBtnDelete;
    private View viewItemViewSettings;
    private View viewBackImg;
    private View viewBtnSelectAll;

    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        // Without an explicit root, lookups start at the window's decor view, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // The description string appears in the exception message if the view is missing.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
        target.mSelectMenu = Utils.findRequiredView(source, R.id.select_menu, "field 'mSelectMenu'");
        view = Utils.findRequiredView(source, R.id.item_view_settings, "field 'mItemViewSettings' and method 'onClick'");
        target.mItemViewSettings = Utils.castView(view, R.id.item_view_settings, "field 'mItemViewSettings'", ItemView.class);
        viewItemViewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onClick'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
        viewBtnSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // back_img and btn_delete are looked up only to attach clicks, and no activity field
        // receives them.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields means any later use of a view field there fails with a
        // NullPointerException instead of touching a view that is no longer bound.
        target.mTextTitle = null;
        target.mRightText = null;
        target.mRecyclerView = null;
        target.mSelectMenu = null;
        target.mItemViewSettings = null;
        target.mIvEmpty = null;
        target.mTvEmpty = null;
        target.mBtnSelectAll = null;

        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewItemViewSettings.setOnClickListener(null);
        viewItemViewSettings = null;
        viewBtnSelectAll.setOnClickListener(null);
        viewBtnSelectAll = null;
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
