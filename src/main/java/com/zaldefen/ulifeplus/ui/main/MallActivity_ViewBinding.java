/*
 * Connects MallActivity's annotated fields and its onClick method to the layout: the constructor
 * looks up each id in the source view and assigns it to the activity's field, and the four
 * clickable images get a DebouncingOnClickListener that forwards to onClick. unbind undoes all of
 * this.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class MallActivity_ViewBinding implements Unbinder {
	private MallActivity target;

	private View view7f09005d;
	private View view7f0903ff;
	private View viewRightImgSearch;
	private View viewRightImgMy;

	/**
	 * Uses the window's decor view as the source, so the activity's layout must already be set or
	 * the required-view lookups fail.
	 */
	public MallActivity_ViewBinding(MallActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public MallActivity_ViewBinding(final MallActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
		target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
		// Each clickable view is also kept in a field of its own so that unbind can remove its
		// listener.
		view7f09005d = view;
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
		view7f0903ff = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.right_img_search, "field 'mRightImgSearch' and method 'onClick'");
		target.mRightImgSearch = Utils.castView(view, R.id.right_img_search, "field 'mRightImgSearch'", ImageView.class);
		viewRightImgSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.right_img_my, "field 'mRightImgMy' and method 'onClick'");
		target.mRightImgMy = Utils.castView(view, R.id.right_img_my, "field 'mRightImgMy'", ImageView.class);
		viewRightImgMy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The error view is bound as a plain View and gets no click handler.
		target.mLoadErrorView = Utils.findRequiredView(source, R.id.loadErrorView, "field 'mLoadErrorView'");
	}

	@Override
	public void unbind() {
		// Can run only once: a second call finds target null and throws. It nulls the activity's
		// view fields and then removes the four listeners.
		MallActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBackImg = null;
		target.mTextTitle = null;
		target.mWebView = null;
		target.mRightImage = null;
		target.mRightImgSearch = null;
		target.mRightImgMy = null;
		target.mLoadErrorView = null;

		view7f09005d.setOnClickListener(null);
		view7f09005d = null;
		view7f0903ff.setOnClickListener(null);
		view7f0903ff = null;
		viewRightImgSearch.setOnClickListener(null);
		viewRightImgSearch = null;
		viewRightImgMy.setOnClickListener(null);
		viewRightImgMy = null;
	}
}
