package android.goscam.weights;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the maker's popup-window helper library: a builder that wraps a content view in an
 * android.widget.PopupWindow (wrap-content size, dismissed by a touch outside). getWidth and
 * getHeight give the measured size of the content, so callers can place the popup above its anchor.
 */
public class CustomPopWindow {

	private final PopupWindow mPopupWindow;
	private final int mWidth;
	private final int mHeight;

	private CustomPopWindow(PopupWindowBuilder builder) {
		View view = builder.mView;
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mWidth = view.getMeasuredWidth();
		mHeight = view.getMeasuredHeight();
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(builder.mTouchable);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void showAsDropDown(View anchor, int xOff, int yOff) {
		mPopupWindow.showAsDropDown(anchor, xOff, yOff);
	}

	public void dissmiss() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public static class PopupWindowBuilder {

		private final Context mContext;
		private View mView;
		private boolean mTouchable = true;

		public PopupWindowBuilder(Context context) {
			mContext = context;
		}

		public PopupWindowBuilder setView(View view) {
			mView = view;
			return this;
		}

		public PopupWindowBuilder setTouchable(boolean touchable) {
			mTouchable = touchable;
			return this;
		}

		public CustomPopWindow create() {
			if (mView == null) {
				mView = new View(mContext);
			}
			return new CustomPopWindow(this);
		}
	}
}
