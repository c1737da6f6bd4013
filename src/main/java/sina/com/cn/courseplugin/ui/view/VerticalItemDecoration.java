/*
 * Item decoration that draws a horizontal divider along the bottom edge of each attached
 * RecyclerView child, inset by fixed left and right offsets, with the line under the final adapter
 * item optional.
 */
package sina.com.cn.courseplugin.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/***
 * 自定义分割线
 ***/
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    // 线性绘制
    private Paint paint;
    // 左边距，右边距
    private int leftOffset, rightOffset;
    private boolean showLastDivider = true;

    /**
     * size becomes the paint's stroke width, so it sets the line thickness, centred on the child's
     * bottom edge.
     */
    public VerticalItemDecoration(int color, int size, int leftOffset, int rightOffset, boolean showLastDivider) {
        this.leftOffset = leftOffset; // 分割线左偏移量
        this.rightOffset = rightOffset; // 分割线右偏移量
        this.showLastDivider = showLastDivider;
        // 创建画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color); // 设置颜色
        paint.setStyle(Paint.Style.FILL_AND_STROKE);// 填充风格
        paint.setStrokeWidth(size); // 设置线性宽度
    }

    /**
     * No item offsets are reserved, so the line is painted beneath the item views and half its
     * thickness falls into the next item's space.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Without an adapter the last-item test cannot be made, so nothing is drawn.
        if (parent.getAdapter() == null) {
            return;
        }
        int childCount = parent.getChildCount(); // 获取子View的数量
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(view); // 获取下标索引
            // The test uses the adapter position, so only the child showing the final adapter item
            // is skipped, not the last child on screen.
            boolean isLastItem = itemPosition == parent.getAdapter().getItemCount() - 1;
            if (isLastItem && !showLastDivider) {
                continue;
            }
            // 获取子View底部相对于父布局的坐标
            int offset = view.getBottom();
            // A child spanning x 0 to 1080 with offsets 32 and 32 gets a line from 32 to 1048 at
            // its bottom y.
            canvas.drawLine(view.getLeft() + leftOffset, offset, view.getRight() - rightOffset, offset, paint); // 绘制线条
        }
    }
}
