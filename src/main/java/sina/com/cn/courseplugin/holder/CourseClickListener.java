package sina.com.cn.courseplugin.holder;

import android.view.View;

/**
 * Forwards a tap on one of the user's circles with the model bound at click time.
 */
class CourseClickListener implements View.OnClickListener {
    final MyFurtuneCircleViewHolder owner;

    CourseClickListener(MyFurtuneCircleViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onClickCourseItem(owner.model);
        }
    }
}
