/*
 * Makes a ListView grow to the full height of all its rows, so it can sit inside a scrolling
 * parent without being cut to one row. Each row is measured, and the trade-off is that rows are
 * not recycled.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 解决ScrollView嵌套ListView高度为一行的问题（不能复用）
 */
public class NotRecycleListView extends ListView {

    public NotRecycleListView(Context context) {
        super(context);
    }

    public NotRecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotRecycleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the 30 bits a MeasureSpec holds. With
        // AT_MOST, ListView measures every row and takes their total height, capped only by this
        // very large bound, whatever height the parent offered.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(Integer.MAX_VALUE >> 2), View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
