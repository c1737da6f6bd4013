/*
 * Binds recently visited discussion cards. getViewHolder inflates the card layout into a
 * ChannelCardViewHolder. onBindViewHolder then fills the summary, name, cover and avatar from the
 * model at that position. The cover and the avatar both load from the same model image field. A
 * tap first reports an analytics event with the model's uid and name. It then asks the course
 * service to open the page for that uid, passing "chat".
 */
package sina.com.cn.courseplugin.channnel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.view.RoundedImageView
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NDiscussionRecentModel
import sina.com.cn.courseplugin.tools.ImageUtils
import sina.com.cn.courseplugin.tools.setSingleClickListener

class ChannelCardIntermediary constructor(context: Context) :
        BaseIntermediary<NDiscussionRecentModel>(context) {

    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        return ChannelCardViewHolder(
                LayoutInflater.from(viewGroup?.context)
                        .inflate(R.layout.lcs_course_item_entry_card, viewGroup, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The cast expects every holder to come from getViewHolder; any other holder type throws
        // ClassCastException here.
        val holder = viewHolder as ChannelCardViewHolder

        // When the position has no item, binding stops here, so a recycled holder keeps whatever
        // it showed before.
        val model = getItem(position) ?: return

        holder.tvTitle.text = model.summary

        holder.tvName.text = model.name

        // The cover gets the blurred rounded version of the image, while the avatar below gets a
        // circular crop of the same URL.
        ImageUtils.loadBlurredRoundedImage(mContext, model.image, holder.rivCover, 25)

        LcsImageLoader.loadCircleImage(holder.ivAvatar, model.image)

        // The listener captures the model bound at this moment; rebinding the holder installs a
        // new listener for the new model.
        holder.itemView.setSingleClickListener {
            val reportEvent = ReportEvent()
            reportEvent.title = "讨论专区_最近访问卡片"
            reportEvent.uid = model.s_uid
            reportEvent.name = model.name
            EventReporter.report(reportEvent)

            // The report is sent before navigation, and both use the same s_uid; the item view's
            // context is used rather than mContext.
            LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(holder.itemView.context, model.s_uid, "chat")
        }
    }

    inner class ChannelCardViewHolder constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvName: TextView = itemView.findViewById(R.id.tv_lcs_name)
        val ivAvatar: ImageView = itemView.findViewById(R.id.iv_lcs_avatar)
        val rivCover: RoundedImageView = itemView.findViewById(R.id.image_cover)
    }
}
