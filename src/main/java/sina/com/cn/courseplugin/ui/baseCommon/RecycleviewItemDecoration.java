/*
 * Pads each list item so neighbours get even gaps: full spacing above, below and before the first
 * item, and half spacing after every item.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleviewItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public RecycleviewItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.right = spacing / 2;
        outRect.bottom = spacing;
        outRect.top = spacing;
        // With spacing 20, item 0 gets left 20 and later items get left 10, which with right 10
        // gives 20 between neighbours.
        if (parent.getChildPosition(view) == 0) {
            outRect.left = spacing;
        } else {
            outRect.left = spacing / 2;
        }
    }
}
