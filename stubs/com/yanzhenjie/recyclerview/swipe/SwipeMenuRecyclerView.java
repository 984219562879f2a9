package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Stand-in for the old (1.0.x) yanzhenjie swipe API's SwipeMenuRecyclerView: a
 * com.yanzhenjie.recyclerview:x:1.3.2 SwipeRecyclerView (which draws and opens the menus) that also
 * takes the old creator and menu-click listener.
 */
public class SwipeMenuRecyclerView extends SwipeRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Must be set before setAdapter, as with the old API (rows get their menu layout there). */
    public void setSwipeMenuCreator(final SwipeMenuCreator creator) {
        if (creator == null) {
            super.setSwipeMenuCreator(null);
            return;
        }
        super.setSwipeMenuCreator(new com.yanzhenjie.recyclerview.SwipeMenuCreator() {
            @Override
            public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu,
                                     com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int position) {
                // The old creator gets the row's view type; the new one the position.
                RecyclerView.Adapter adapter = getAdapter();
                int viewType = adapter != null && position >= 0 && position < adapter.getItemCount()
                        ? adapter.getItemViewType(position) : 0;
                creator.onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), viewType);
            }
        });
    }

    public void setSwipeMenuItemClickListener(final OnSwipeMenuItemClickListener listener) {
        if (listener == null) {
            super.setOnItemMenuClickListener(null);
            return;
        }
        super.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge, int adapterPosition) {
                Closeable closeable = new Closeable() {
                    @Override
                    public void smoothCloseMenu() {
                        menuBridge.closeMenu();
                    }
                };
                listener.onItemClick(closeable, adapterPosition, menuBridge.getPosition(), menuBridge.getDirection());
            }
        });
    }
}
