/*
 * Fills up to four entrance slots from TalkTopModel items, giving each slot an image, a title and
 * a click. The click opens the entrance through the common module protocol and reports a click
 * event. refresh is the entry point: it hides the root for null or empty input, and otherwise
 * shows the root and binds the items.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener
import com.sina.licaishi_discover.R
import com.sina.licaishilibrary.BaseApp
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

class LcsChanceEnterFragment : BaseFragment() {
    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_chance_fragment_item_banner
    }

    override fun initData() {
        initView()
    }

    override fun reloadData() {
    }

    /**
     * Call only once the view exists, because the root lookup is asserted non-null.
     */
    fun refresh(entrance: List<TalkTopModel>?) {
        if (entrance.isNullOrEmpty()) {
            view?.findViewById<RelativeLayout>(R.id.enter_root)!!.visibility = View.GONE
        } else {
            view?.findViewById<RelativeLayout>(R.id.enter_root)!!.visibility = View.VISIBLE
            addView(entrance)
        }
    }

    private fun addView(entrance: List<TalkTopModel>) {
        // at most four entrance slots
        entrance.take(4).forEachIndexed { index, talkTopModel ->
            val view =
                contentView.findViewById<LinearLayout>(R.id.gl_home_entrance_big).getChildAt(index)
            // Without a context the image load is skipped, but the title and click are still set.
            context?.let {
                GlideApp.with(it)
                    .load(talkTopModel.img)
                    .centerCrop()
                    .error(R.drawable.lcs_home_img_entrance_default)
                    .placeholder(R.drawable.lcs_home_img_entrance_default)
                    .into(view.findViewById<ImageView>(R.id.iv_logo))
            }
            view.findViewById<TextView>(R.id.tv_desc).text = talkTopModel.title
            view.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // If the login check returns true, the tap ends here, with no navigation and
                    // no report.
                    if (ModuleProtocolUtils.isToLogin(context)) {
                        return
                    }
                    val baseApp: BaseApp? = ModuleProtocolUtils.getBaseApp(view!!.context)
                    baseApp!!.commonModuleProtocol.entranceclickInvoke(
                        view.context,
                        talkTopModel,
                        index
                    )
                    // The report carries the item's title and its route's relation id, while the
                    // invoke above also passes the slot index.
                    val reportEvent: ReportEvent = ClickEvent()
                    reportEvent.setEventName("机会_金刚位点击")
                    reportEvent.setTitle(talkTopModel.title)
                    reportEvent.setRelationId(talkTopModel.route.relation_id)
                    reportEvent.report()
                }
            })
        }
    }

    private fun initView() {
        contentView?.setBackgroundColor(Color.TRANSPARENT)
    }

}
