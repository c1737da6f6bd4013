package com.sina.lcs.baseui.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press picks a row up, moving the finger
 * marks the row under it, and letting go tells the {@link DropListener} the row's old and new
 * positions. The listener moves the row in its adapter.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private boolean dragEnabled = true;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dragEnabled || dropListener == null) {
                    return false;
                }
                dragFrom = position - getHeaderViewsCount();
                dragTo = dragFrom;
                view.setPressed(true);
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return dragFrom != INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
                    dragTo = Math.max(0, Math.min(count - 1, position - getHeaderViewsCount()));
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int from = dragFrom;
                int to = dragTo;
                dragFrom = dragTo = INVALID_POSITION;
                if (dropListener != null && from >= 0 && to >= 0) {
                    dropListener.drop(from, to);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragFrom = dragTo = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
