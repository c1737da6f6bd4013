/*
 * Recommend callback that stores the chosen position as chanId on the host activity. It does this
 * only when the fragment sits in a CourseCullingActivity, and it passes the position on unchanged.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import sina.com.cn.courseplugin.channnel.adapter.ChannelRecommendIntermediary
import sina.com.cn.courseplugin.channnel.ui.activity.CourseCullingActivity

class ChannelRecommendCallback(private val fragment: ChannelRecommendFragment): ChannelRecommendIntermediary.RecommendCallback {
    override fun onCallBack(position: Int) {
        if(fragment.activity != null && fragment.activity is CourseCullingActivity){
            (fragment.activity as CourseCullingActivity).chanId = position
        }
    }
}
