/*
 * Callback interface that receives the MyFurtuneCircleModel of a clicked course item.
 */
package sina.com.cn.courseplugin.listener;

import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;

public interface CourseItemClickListener {
    void onClickCourseItem(MyFurtuneCircleModel circleModel);
}
