/*
 * Provides the attention sub-tab of the home live page, created through getInstance with tab type
 * 0 in its arguments. The fragment listens on the default EventBus from onCreate until onDestroy
 * and reloads its data for two specific event types. When new data arrives, it shows an
 * empty-state image only if no item has live, recommended or notice content.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.os.Bundle
import android.view.View
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import com.pelrezo.framework.network.volley.ApiEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sina.com.cn.courseplugin.R

/**
 * 首页直播-关注列表
 */

class HomeLiveSubTabAttentionFragment : HomeLiveSubTabFragment() {

    companion object Factory {
        fun getInstance(): HomeLiveSubTabAttentionFragment {
            val args = Bundle()
            args.putInt("key_tab_type", 0)
            val fragment = HomeLiveSubTabAttentionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_fragment_home_live_sub_tab_attention
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistering in onDestroy, so events reach the
        // fragment only while it exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event : ApiEvent?){
        event ?: return
        // Only these two event types force a reload, and all other events are ignored.
        if(event.getType() == -1002 || event.getType() == 9001){
            loadData(true)
        }
    }

    override fun onDataListUpdated(dataList: ArrayList<ListItem>) {
        // An item counts as content when any of its lists is non-empty or when normalNotice is
        // non-null. A null or empty list counts as no content.
        val listEmpty = dataList.none { listItem ->
            listItem.liveInfos?.isNotEmpty() == true ||
                    listItem.starRecommends?.isNotEmpty() == true ||
                    listItem.goldDurationNotice?.data?.isNotEmpty() == true ||
                    listItem.normalNotice != null
        }
        if (!listEmpty) {
            view?.findViewById<AutoScaleRoundImageView>(R.id.iv_empty)?.visibility = View.GONE
        } else {
            view?.findViewById<AutoScaleRoundImageView>(R.id.iv_empty)?.visibility = View.VISIBLE
            // A positive isAtten selects one empty image, and zero or less selects the other.
            if (isAtten > 0) {
                view?.findViewById<AutoScaleRoundImageView>(R.id.iv_empty)?.setImageResource(R.drawable.bg_there_are_no_live_and_back)
            } else {
                view?.findViewById<AutoScaleRoundImageView>(R.id.iv_empty)?.setImageResource(R.drawable.bg_you_do_not_pay_attention_for_any_teacher)
            }
        }
    }
}
