/*
 * Spaces the fortune circle list: every item gets 15dp side margins and a 10dp bottom margin, and
 * only the first item also gets a 10dp top margin.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.DensityUtil;

class MyFortuneCircleItemDecoration extends RecyclerView.ItemDecoration {
        final MyFortuneCircleActivity activity;

        MyFortuneCircleItemDecoration(MyFortuneCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // dp values are converted to pixels against the activity, so spacing scales with
            // screen density.
            int bottom = (int) DensityUtil.dp2px(activity, 10);
            int side = (int) DensityUtil.dp2px(activity, 15);
            // Only the first row gets a top gap; the rest rely on the row above's bottom gap, so
            // 10dp separates each pair of items instead of 20dp.
            if(position==0) {
                outRect.set(side, bottom, side, bottom);
            } else {
                outRect.set(side, 0, side, bottom);
            }
        }
    }
