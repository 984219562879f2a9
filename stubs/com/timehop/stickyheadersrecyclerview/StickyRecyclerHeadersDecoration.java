/*
 * Draws each group's header above the group's first row and keeps the top group's header pinned,
 * but only for a vertical list, whereas timehop's decoration also places headers for horizontal
 * lists.
 */
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for timehop's StickyRecyclerHeadersDecoration (the served AAR is built on the support
 * library). For a vertical list: the first row of each header group gets room above it and its
 * header is drawn there; the header of the top row's group stays pinned to the top and is pushed up
 * by the next group's header.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    /**
     * This stub registers its own observer that clears the cached headers on onChanged, unlike
     * timehop's decoration, where the app registers such an observer itself and calls
     * invalidateHeaders from it.
     */
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headers.clear();
                }
            });
        }
    }

    private boolean inRange(int position) {
        return position >= 0 && position < adapter.getItemCount();
    }

    private boolean hasHeader(int position) {
        return inRange(position) && adapter.getHeaderId(position) >= 0;
    }

    private boolean startsGroup(int position) {
        if (!hasHeader(position)) return false;
        if (position == 0 || !inRange(position - 1)) return true;
        return adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        View header = holder.itemView;
        adapter.onBindHeaderViewHolder(holder, position);
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        if (count == 0) return;
        int left = parent.getPaddingLeft();
        // Headers of groups that start on screen, drawn in the room getItemOffsets made.
        for (int i = 1; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !startsGroup(position)) continue;
            View header = getHeader(parent, position);
            drawHeader(canvas, header, left, child.getTop() - header.getHeight());
        }
        // The pinned header of the top row's group.
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION || !hasHeader(firstPosition)) return;
        View header = getHeader(parent, firstPosition);
        int top = Math.max(parent.getPaddingTop(), first.getTop() - (startsGroup(firstPosition) ? header.getHeight() : 0));
        long id = adapter.getHeaderId(firstPosition);
        for (int i = 1; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) continue;
            if (adapter.getHeaderId(position) != id) {
                int nextHeaderTop = child.getTop() - getHeader(parent, position).getHeight();
                top = Math.min(top, nextHeaderTop - header.getHeight());
                // getHeader above re-bound the next header's view if both share a holder id.
                header = getHeader(parent, firstPosition);
                break;
            }
        }
        drawHeader(canvas, header, left, top);
    }

    private void drawHeader(Canvas canvas, View header, int left, int top) {
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
    }
}
