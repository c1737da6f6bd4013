/*
 * Gives each fortune-circle list item 10dp of spacing, converted to pixels through the activity
 * each time RecyclerView asks for offsets.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.ScreenUtil;

class FurtuneCircleSpacingDecoration extends RecyclerView.ItemDecoration {

    private final FurtuneCircleListActivity mContext;

    FurtuneCircleSpacingDecoration(FurtuneCircleListActivity furtuneCircleListActivity) {
        mContext = furtuneCircleListActivity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int lastPosition = parent.getChildAdapterPosition(view);
        int spacingPx = (int) ScreenUtil.dp2px(mContext, 10.0F);
        // Only adapter position 0 gets top spacing, so one item's bottom gap meets the next item's
        // zero top and items sit 10dp apart instead of 20dp. For example, if dp2px yields 30, item
        // 0 gets (30,30,30,30) and item 1 gets (30,0,30,30). A view with no adapter position (-1)
        // also takes the else branch.
        if (lastPosition == 0) {
            outRect.set(spacingPx, spacingPx, spacingPx, spacingPx);
        } else {
            outRect.set(spacingPx, 0, spacingPx, spacingPx);
        }
    }
}
