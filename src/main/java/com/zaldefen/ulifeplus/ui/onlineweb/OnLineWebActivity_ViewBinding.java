/*
 * Binds OnLineWebActivity's views from the inflated layout and connects their clicks. The
 * constructor looks up each required view by id, assigns it to the activity's field, and attaches
 * debounced click listeners that call the activity's onClick. unbind reverses this and may be
 * called once.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class OnLineWebActivity_ViewBinding implements Unbinder {
    private OnLineWebActivity target;

    private View backImgView;
    private View rightImgView;

    /**
     * Each required-view lookup fails with an exception naming the field if the id is missing or
     * has the wrong type. Click listeners are attached to back_img and right_img, and their views
     * are kept so unbind can detach them.
     */
    @UiThread
    public OnLineWebActivity_ViewBinding(OnLineWebActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.onLineWebView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImage' and method 'onClick'");
        target.mRightImage = Utils.castView(view, R.id.right_img, "field 'mRightImage'", ImageView.class);
        rightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRightImgSearch = Utils.findRequiredViewAsType(source, R.id.right_img_search, "field 'mRightImgSearch'", ImageView.class);
        target.mRightImgMy = Utils.findRequiredViewAsType(source, R.id.right_img_my, "field 'mRightImgMy'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnLineWebActivity target = this.target;
        // A second call throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mWebView = null;
        target.mRightImage = null;
        target.mRightImgSearch = null;
        target.mRightImgMy = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
        rightImgView.setOnClickListener(null);
        rightImgView = null;
    }
}
