/*
 * ListView that draws a copy of the current section header over its top edge. On each dispatchDraw
 * the list rows are drawn first. updatePinnedView then finds the header at or above the first
 * visible row and rebuilds its View only when that position changed. It also works out how far the
 * next header pushes the pinned one up. A pinnedPosition of -1 is the shared signal to rebuild,
 * set by the adapter observer, setAdapter and setCustomTitleView.
 */
package com.torretra.hodicloud.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬浮在顶部的ListView：滚动时，第一个可见条目所在分组的标题画在列表顶部，
 * 下一个分组的标题到达时把它顶上去
 */
public class PinnedSectionListView extends ListView {

    /**
     * 适配器说明哪种条目类型是分组标题
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * This receives a view type from getItemViewType, not a list position.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * 悬浮标题生成后调用，用来修改它的样式
     */
    public interface CustomTitleView {
        void custom(View pinnedView);
    }

    private CustomTitleView customTitleView;
    // 悬浮的标题及其在列表中的位置
    private View pinnedView;
    /**
     * -1 means no header has been built yet, or the current one must be rebuilt.
     */
    private int pinnedPosition = -1;
    // 被下一个标题顶上去的距离（<=0）
    private int pinnedOffset;
    private ListAdapter observedAdapter;
    // 数据变化后重新生成标题
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // This only marks the header as stale. It is rebuilt at the next draw.
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomTitleView(CustomTitleView customTitleView) {
        this.customTitleView = customTitleView;
        // Forces a rebuild so the new styling is applied to a fresh header view.
        pinnedPosition = -1;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the previous adapter stops its changes from resetting this list.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so that it covers them.
        super.dispatchDraw(canvas);
        updatePinnedView();
        if (pinnedView != null) {
            canvas.save();
            // The header is shifted by the padding like the rows, and by pinnedOffset, which is 0
            // or less, to slide it up.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    private void updatePinnedView() {
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        int section = -1;
        // No header is shown without the adapter interface or before any row has been laid out.
        if (adapter instanceof PinnedSectionListAdapter && getChildCount() > 0) {
            // The search runs backwards from the first visible position, capped at the last item.
            // A row inside a section therefore finds the header above it.
            for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
                if (isPinned(adapter, i)) {
                    section = i;
                    break;
                }
            }
        }
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // Rebuilding only when the section changes keeps adapter.getView out of every frame.
        if (section != pinnedPosition || pinnedView == null) {
            // 标题用单独的View，不占用列表回收的View
            pinnedView = adapter.getView(section, null, this);
            if (customTitleView != null) {
                customTitleView.custom(pinnedView);
            }
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The width is exactly the list's content width. The height is unspecified so the
            // header takes its natural height.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // pinnedOffset is reset on each frame and stays 0 unless the next header is close.
        pinnedOffset = 0;
        // The loop starts at child 1. Child 0 is the first visible row, and it is either the
        // pinned header or belongs to its section.
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedView.getHeight()) {
                    // For example, with a header height of 60 and the next header's top at 20,
                    // pinnedOffset becomes -40. The pinned header's bottom then meets the next
                    // header's top.
                    pinnedOffset = top - pinnedView.getHeight();
                }
                // Only the nearest following header matters.
                break;
            }
        }
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }
}
