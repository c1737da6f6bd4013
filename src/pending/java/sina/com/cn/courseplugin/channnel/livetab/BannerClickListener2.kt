/*
 * When a banner page is tapped, this looks up that page's entry in the holder's data list. It
 * passes the entry's route to the course service as JSON, then reports a click event carrying the
 * banner's title.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.view.View

import com.google.gson.Gson
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import com.reporter.ReportManager
import sina.com.cn.courseplugin.LcsCourseHelper

internal class BannerClickListener2(private val holder: BannerViewHolder) : SinaBannerView.BannerPageClickListener{
    override fun onPageClick(view: View?, currentPosition: Int) {
        val dataList = BannerViewHolder.getDataListOf(holder)
        // currentPosition is used directly as the index into the list held by the holder.
        val banner = dataList[currentPosition]
        LcsCourseHelper.getInstance().courseService.setBannerClickListener(view!!.context, view!!, Gson().toJson(banner.route))
        val event: ReportEvent = DefaultReportEvent()
        event.setEventName("直播tab_推荐_banner")
        event.setTitle(banner.title)
        ReportManager.report(event)
    }
}
