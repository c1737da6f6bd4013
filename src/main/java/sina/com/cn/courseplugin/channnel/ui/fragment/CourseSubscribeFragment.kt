/*
 * Shows a course detail page for a course passed in through the fragment arguments under
 * "course_subscribe_data". onCreate reads that NCourseSubscribe, and initData wires the back and
 * subscribe buttons and then requests the detail with CourseApi.loadCourseDetail. A ResponseEvent
 * with code 9001 arriving on the main thread sends the same request again. A successful response
 * is kept in courseDetail and bound to the avatar, cover, planner name and short summary, while
 * the introduction comes from the argument object. onResume and onStop report a page view and a
 * page stay under one page name.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.reporter.PageStayEvent
import com.reporter.PageViewEvent
import com.reporter.ReportEvent
import com.reporter.Reporter
import com.sina.licaishi.commonuilib.imageloader.CircleTransformation
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.pelrezo.framework.network.volley.ResponseEvent
import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.DensityUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.api.CourseApi
import sina.com.cn.courseplugin.channnel.model.NCourseSubscribe
import sina.com.cn.courseplugin.model.CourseDetailModel

class CourseSubscribeFragment : BaseCourseFragment() {

    private var courseSubscribe: NCourseSubscribe? = null
    /**
     * This is overwritten on every successful callback, even when the body is null.
     */
    internal var courseDetail: CourseDetailModel? = null

    override fun getLayoutId() = R.layout.lcs_course_fragment_course_subscribe

    override fun initData() {
        setViewListener()
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // If the key is missing or holds another type, courseSubscribe stays null and the
            // request is sent with a null course id.
            val bean = it.getSerializable("course_subscribe_data")
            if (bean is NCourseSubscribe) {
                courseSubscribe = bean
            }
        }
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: ResponseEvent) {
        // 9001: event code that asks this page to reload its data
        if (event.getCode() == 9001) {
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        val event: ReportEvent = PageViewEvent()
        event.setPageName("\u5b66\u7092\u80a1_\u9996\u6b21\u5f15\u5bfc_\u63a8\u8350\u8bfe\u7a0b\u8be6\u60c5\u9875")
        Reporter.report(event)
    }

    override fun onStop() {
        super.onStop()
        val event: ReportEvent = PageStayEvent()
        event.setPageName("\u5b66\u7092\u80a1_\u9996\u6b21\u5f15\u5bfc_\u63a8\u8350\u8bfe\u7a0b\u8be6\u60c5\u9875")
        // startTime is inherited and sent as a string, under the same page name that onResume
        // reports.
        event.setStartTime(startTime.toString())
        Reporter.report(event)
    }

    private fun getData() {
        CourseApi.loadCourseDetail(this, courseSubscribe?.course_id, object: ResultCallback<CourseDetailModel> {
            override fun onSuccess(rootBean: CourseDetailModel?) {
                courseDetail = rootBean
                // A null body clears courseDetail but leaves the views showing what they had
                // before.
                if (rootBean != null) {
                    bindCourseView(rootBean)
                }
            }

            override fun onFailure(code: Int, message: String?) {

            }
        })
    }

    private fun setViewListener() {
        // Both the back button and the subscribe button only finish the host activity.
        requireView().findViewById<FrameLayout>(R.id.mFlBack).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.mTvSubscribe).setOnClickListener {
            activity?.finish()
        }
    }

    private fun bindCourseView(model: CourseDetailModel) {
        loadAvatar(model)

        val imageCover = requireView().findViewById<ImageView>(R.id.mIvCover)
        LcsImageLoader.loadImage(imageCover, model.getCourse_info()?.getImage())

        val mTvName = requireView().findViewById<TextView>(R.id.mTvName)
        // Each text falls back to an empty string when the planner info or the field is null, so
        // text from an earlier bind is cleared.
        mTvName.text = model.getPlanner_info()?.getName() ?: ""

        val mTvPosition = requireView().findViewById<TextView>(R.id.mTvPosition)
        mTvPosition.text = model.getPlanner_info()?.getShort_summary() ?: ""

        val mTvIntroduction = requireView().findViewById<TextView>(R.id.mTvIntroduction)
        // The introduction comes from the argument object, not from the loaded detail.
        mTvIntroduction.text = courseSubscribe?.summary ?: ""
    }

    private fun loadAvatar(model: CourseDetailModel) {
        // The avatar is cropped to a circle with a 1.8 dp border in a fixed color, converted to
        // pixels for this context.
        val circleTransformation = CircleTransformation(DensityUtil.dp2px(context, 1.8f), Color.parseColor("#CBD0DA"))
        val transOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build()
        // Only the transformed image is written to disk, and the memory cache is skipped, so each
        // bind reloads from disk or network. The same default header drawable serves as both the
        // placeholder and the error image.
        val options = RequestOptions.bitmapTransform(circleTransformation)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.lcs_course_bg_default_header)
            .error(R.drawable.lcs_course_bg_default_header)
            .skipMemoryCache(true)

        Glide.with(context!!)
            .load(model.getPlanner_info()?.getImage())
            .transition(DrawableTransitionOptions.withCrossFade(transOptions))
            .apply(options)
            .into(requireView().findViewById<ImageView>(R.id.mIvAvatar))
    }

}
