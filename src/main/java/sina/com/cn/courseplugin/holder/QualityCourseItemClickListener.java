package sina.com.cn.courseplugin.holder;

import android.view.View;

/**
 * Forwards a tap on a quality course with the course bound at click time.
 */
class QualityCourseItemClickListener implements View.OnClickListener {
    final QualityCourseViewHolder owner;

    QualityCourseItemClickListener(QualityCourseViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(owner.info);
        }
    }
}
