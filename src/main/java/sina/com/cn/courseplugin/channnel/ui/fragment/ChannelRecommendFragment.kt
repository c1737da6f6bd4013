/*
 * Shows one channel's recommended courses in a vertical list that ends with a footer view. The
 * NChannelCourse travels from newInstance in the arguments Bundle under "channel_course" and is
 * read back in onCreate and again in onViewCreated. initView then builds the adapter and
 * intermediary pair and pushes the course's recommend list into the intermediary. refreshRecommend
 * can later reload the list with another course.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter

import kotlinx.android.synthetic.main.lcs_course_fragment_recommend_channel.*

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.adapter.ChannelRecommendIntermediary
import sina.com.cn.courseplugin.channnel.deco.RecommendListDeco
import sina.com.cn.courseplugin.channnel.model.NChannelCourse

@NBSInstrumented
/**
 * 频道推荐课程页面
 */
class ChannelRecommendFragment : Fragment() {

    private var course: NChannelCourse? = null
    private var adapter: RecyclerViewHeaderFooterAdapter? = null
    /**
     * Supplies rows to the header/footer adapter and keeps a back reference to it through
     * mAdapter, which is set in initView.
     */
    private var intermediary : ChannelRecommendIntermediary? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: NChannelCourse) =
            ChannelRecommendFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("channel_course", param1)
                }
            }
    }

    private fun initView() {


        // context!! throws if the fragment is detached. initView is called only from
        // onViewCreated.
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        intermediary = ChannelRecommendIntermediary(context!!)
        mRvRecommendCourse.layoutManager = layoutManager
        adapter = RecyclerViewHeaderFooterAdapter(layoutManager, intermediary)
        intermediary?.mAdapter = adapter

        // Inflated without a parent, so the layout params on the footer's XML root are not
        // applied.
        val v = LayoutInflater.from(activity).inflate(R.layout.lcs_course_channel_recommend_foot_layout, null)
        adapter?.addFooter(v)
        mRvRecommendCourse.adapter = adapter
        // The decoration is added only when none exists, so spacing is not stacked on a list that
        // already has it.
        if (mRvRecommendCourse.itemDecorationCount == 0) {
            mRvRecommendCourse.addItemDecoration(RecommendListDeco())
        }

        refreshRecommend(course)

    }

    private fun setViewListener() {
        intermediary?.setCallback(object: ChannelRecommendIntermediary.PositionCallback {
            override fun onCallBack(position: Int) {

            }
        })
    }

    /**
     * Does nothing when the course, its recommend list or the intermediary is null, so a call
     * before initView has no effect.
     */
    fun refreshRecommend(course: NChannelCourse?) {
        course?.recommend?.let { recommendList ->
            intermediary?.refreshData(recommendList)
        }
    }

    /**
     * Only stores the course and does not refresh the list. onViewCreated overwrites this value
     * from the arguments whenever they are present.
     */
    fun setChannelCourse(channelCourse: NChannelCourse) {
        course = channelCourse
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // as? gives null instead of throwing when the key is absent or holds another type.
            course = it.getSerializable("channel_course") as? NChannelCourse
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v =  inflater.inflate(R.layout.lcs_course_fragment_recommend_channel, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            course = it.getSerializable("channel_course") as? NChannelCourse
        }

        initView()
        setViewListener()
    }

}
