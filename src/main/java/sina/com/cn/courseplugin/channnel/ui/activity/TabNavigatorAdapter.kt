/*
 * Feeds the tab strip on the course culling screen. The number of tabs comes from
 * channelCourse.tab. Each title is a view inflated from item_course_tab_hot, and its text and hot
 * icon follow that tab's data. A red underline indicator marks the current tab. Each title gets a
 * TitleStyleListener for selection styling and a TabClickListener that moves the activity's
 * ViewPager to its index, so tab order here must match the pager's page order.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sina.licaishi.commonuilib.indicator.CommonPagerTitleView
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigatorAdapter
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView
import com.sina.licaishi.commonuilib.indicator.impl.indicators.LinePagerIndicator
import com.pelrezo.framework.util.DensityUtil
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NChannelCourse

class TabNavigatorAdapter : CommonNavigatorAdapter {

    /**
     * Internal so that TabClickListener can reach the activity's ViewPager.
     */
    internal val activity : CourseCullingActivity
    private val channelCourse: NChannelCourse

    internal constructor(activity : CourseCullingActivity, channelCourse: NChannelCourse) : super() {
        this.activity = activity
        this.channelCourse = channelCourse
    }

    override fun getCount(): Int {
        // A null tab list gives zero tabs, so the strip draws no titles.
        return channelCourse?.tab?.size ?: 0
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // The indicator line is 20dp wide, converted to pixels for the given context.
            lineWidth = DensityUtil.dp2px(context,20f)
            mode = 2
            setColors(Color.parseColor("#ff0000"))
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        val rootView : View = LayoutInflater.from(context).inflate(R.layout.item_course_tab_hot, null)
        val titleImg: ImageView? = rootView.findViewById(R.id.title_img)
        val titleText: TextView = rootView.findViewById(R.id.title_text)
        channelCourse?.tab?.let { titleText?.text = it[index].title }

        titleView.apply {

            contentView = rootView

            // Hot tabs (is_hot equal to 1) show the icon and get 8dp side padding. Any other
            // value, including null, hides the icon and pads 10dp on each side.
            if (channelCourse?.tab?.get(index)?.is_hot == 1) {
                titleImg?.visibility = View.VISIBLE
                rootView?.setPadding(DensityUtil.dp2px(context,8f).toInt(),
                    0,
                    DensityUtil.dp2px(
                        context,
                        8f
                    ).toInt(),
                    0)
            } else {
                titleImg?.visibility = View.GONE
                rootView?.setPadding(DensityUtil.dp2px(context,10f).toInt(),
                    0,
                    DensityUtil.dp2px(
                        context,
                        10f
                    ).toInt(),
                    0)
            }
            rootView?.invalidate()
            // Each title keeps its own listener bound to its own text view, so selection restyles
            // only that title.
            onPagerTitleChangeListener = TitleStyleListener(titleText)
        }

        titleView?.setOnClickListener(TabClickListener(this,index))

        return titleView;
    }
}
