/*
 * Callback interface that receives the QualityCourseInfo of a clicked quality course item.
 */
package sina.com.cn.courseplugin.listener;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public interface QualityCourseClickListener {
    void onItemClick(FurtuneCirlceDetailModel.QualityCourseInfo info);
}
