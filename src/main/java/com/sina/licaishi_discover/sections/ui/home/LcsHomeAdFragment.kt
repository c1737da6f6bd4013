/*
 * Shows one home-page ad image and handles taps on it. refresh stores the TalkTopModel in the
 * ImageView's tag and loads its image. The click listener set up in initData reads that tag back,
 * so taps before the first refresh, or after a refresh with null, do nothing.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.content.Context
import android.widget.ImageView
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.R
import com.sina.licaishi_library.view.GlideRoundTransform
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.util.TimeUtils

class LcsHomeAdFragment : BaseFragment() {
    override fun reloadData() {
    }

    override fun getContentViewLayoutId() = R.layout.lcs_home_fragment_item_ad

    override fun initData() {

        contentView.findViewById<ImageView>(R.id.gif_view).setOnClickListener {
            val tag = contentView.findViewById<ImageView>(R.id.gif_view).tag as TalkTopModel?
            tag?.apply {
                // users who started the app within the last 3 days count as new users
                val isNew = try {
                    // Any failure in this block falls to the catch and labels the user as new.
                    // That includes a detached fragment, a missing first_use_time, or a value
                    // TimeUtils cannot convert.
                    val nav = activity!!.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_PRIVATE)
                    val first_use_time =
                            nav.getString("first_use_time", null)

                    val useTime = TimeUtils.toMillisString(first_use_time)
                    val currentTimeMillis = System.currentTimeMillis()
                    // The window is 3 * 24 * 3600 * 1000 = 259,200,000 ms, which still fits in an
                    // Int. Only an elapsed time strictly above it is reported as all users.
                    if (currentTimeMillis - useTime.toLong() > 3 * 24 * 3600 * 1000) {
                        "全部用户"
                    } else {
                        "3天新用户"
                    }
                } catch (e: Exception) {
                    "3天新用户"
                }

                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_异形广告位")
                event.setContentId(id)
                event.setTitle(title)
                event.setType(route.type)
                event.setExtra(isNew)
                event.report()


                // The click is reported before being handed to the common module. The module
                // receives the tapped model itself, since this is the apply receiver here.
                ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance())!!.commonModuleProtocol.BannerClickListenerInvoke(it.context, this, 1, "", 0)
            }
        }
    }

    fun refresh(data: TalkTopModel?) {
        // The tag is set before the image loads, so the click listener always sees the model from
        // the latest refresh.
        contentView.findViewById<ImageView>(R.id.gif_view).tag = data
        GlideApp.with(contentView.context).load(data?.img)
                .transform(GlideRoundTransform(context, 4))
                .into(contentView.findViewById<ImageView>(R.id.gif_view))
    }

}
