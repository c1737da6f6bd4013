/*
 * Expandable list that smooth-scrolls to a group by turning the group index into a flat list
 * position.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class SlideExpandableListView extends NestedExpandaleListView {

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 滑动到指定的组项
     *
     * @param item     组的下标
     * @param distance 在组位置之上附加的偏移项数
     */
    public void scroll(int item, int distance) {
        // Each earlier group counts as one row plus its children if expanded, then one is added:
        // group 0 expanded with 3 children, group 1 collapsed, item 2 gives 1+3+1+1 = 6, before
        // distance.
        int offset = 0;
        for (int i = 0; i < item; i++) {
            offset++;
            if (isGroupExpanded(i)) {
                offset += getExpandableListAdapter().getChildrenCount(i);
            }
        }
        offset += 1;
        smoothScrollToPosition(offset + distance);
    }
}
