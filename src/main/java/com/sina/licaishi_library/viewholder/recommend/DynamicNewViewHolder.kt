/*
 * Binds one recommended feed item (PromotionAllModel) into a row showing author avatar and name, a
 * cover image, title and publish time, and for type "5" items with a media URL turns the cover
 * image into a play/pause control for the shared MusicPlayer singleton. bind is the entry point:
 * it resets the audio views, loads images, fills text and registers click handlers, calling
 * loadAudio when audio applies. Playback state is shared through MusicPlayer.getInstance() and the
 * url field. Once loadAudio registers this holder, the adapter factory forwards player events to
 * getMusicType, which updates only the row whose url matches. onClick sends author taps to a
 * planner page and row taps to a link detail page, then reports a click event.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.InformAdapterFactory
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.PromotionAllModel
import com.sina.licaishi_library.view.GlideCircleTransform
import com.sina.licaishi_library.view.GlideRoundTransform
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.view.RoundedImageView
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.util.TimeUtils

/**
 * The item view is inflated by the companion getItemView before the superclass constructor runs,
 * which is why that helper takes only the parent and no instance state.
 */
@NBSInstrumented
internal class DynamicNewViewHolder(parent: ViewGroup) : LcsInformViewHolder(getItemView(parent)),
    View.OnClickListener,
    MusicPlayer.PlayStatusListener , InformAdapterFactory.onMusicEventChange {
    private val tvPlannerName: TextView
    private val ivPlanner: ImageView
    private val tvContent: TextView
    private val tvTime: TextView
    private val ivAudioPlay: ImageView
    private val ivCoverImage: RoundedImageView
    private val audioLayout: RoundedImageView
    private val context: Context
    /**
     * Media URL of the bound item, compared against MusicPlayer's playUrl to decide whether taps
     * and player events belong to this row.
     */
    private var url: String = ""
    private var playClick = true
    /**
     * Null until the first bind; onClick returns early while it is null, while the other methods
     * assert it with !! and throw if called before bind.
     */
    private var recommendModel: PromotionAllModel? = null
    /**
     * Shown while this row's audio plays, always with the opposite visibility to ivAudioPlay.
     */
    private val mVoiceLottie: LottieAnimationView

    /**
     * Joins the topic title with the content, treating a missing topic, empty title or null
     * content as empty; e.g. title "A" with null content gives "A".
     */
    private fun getRealContent(model: DynamicDetailModel): String {
        return (if (model.topics != null && !TextUtils.isEmpty(model.topics.title))
            model.topics.title
        else "") + if (model.content == null) "" else model.content
    }

    /**
     * Returns null for a null input but an empty list for an empty one; otherwise each bean's URL
     * in the same order.
     */
    private fun getRealImageList(imgurl: List<DynamicDetailModel.ImgurlBean>?): List<String>? {
        if (imgurl == null) {
            return null
        }
        val dynamicImageList = ArrayList<String>()
        run {
            var i = 0
            // size holds the last index, so the inclusive loop visits indices 0 through
            // imgurl.size - 1.
            val size = imgurl.size - 1
            while (i <= size) {
                dynamicImageList.add(imgurl[i].getUrl())
                i++
            }
        }
        return dynamicImageList
    }

    /**
     * Formats a length in seconds as minutes (') and seconds ("), e.g. 0 gives 1+", 45 gives 45",
     * 125 gives 2'05", 180 gives 3'00", and 300 or more gives 5'. Null gives an empty string;
     * non-numeric text makes parseInt throw NumberFormatException.
     */
    private fun getRealVoiceTime(radio_length: String?): String {
        val stringBuffer = StringBuilder()
        if (radio_length == null) {
            return stringBuffer.append("").toString()
        }
        val voiceLong = Integer.parseInt(radio_length)
        // The four ranges (<1, >=300, 1..59, 60..299) are disjoint and cover every Int, so exactly
        // one branch appends.
        if (voiceLong < 1) {
            stringBuffer.append("1+\"")
        }
        if (voiceLong >= 300) {
            stringBuffer.append("5'")
        }
        if (voiceLong in 1..59) {
            stringBuffer.append(voiceLong).append("\"")
        }
        if (60 <= voiceLong && voiceLong <= 299) {
            stringBuffer.append(voiceLong / 60).append("'")
            val moreSecond = voiceLong % 60
            if (moreSecond == 0) {
                stringBuffer.append("00\"")
            } else if (moreSecond < 10) {
                stringBuffer.append("0").append(moreSecond).append("\"")
            } else {
                stringBuffer.append(moreSecond).append("\"")
            }

        }
        return stringBuffer.toString()
    }

    /**
     * Each view is looked up once; a missing id or a different view type makes its non-null cast
     * throw.
     */
    init {
        this.context = itemView.context
        this.tvPlannerName = itemView.findViewById<View>(R.id.tv_planner_name) as TextView
        this.ivPlanner = itemView.findViewById<View>(R.id.iv_planner) as ImageView
        this.tvContent = itemView.findViewById<View>(R.id.tv_content) as TextView
        this.tvTime = itemView.findViewById<View>(R.id.tv_time) as TextView
        this.ivAudioPlay = itemView.findViewById<View>(R.id.iv_audio_play) as ImageView
        this.ivCoverImage = itemView.findViewById<View>(R.id.riv_dynamic_pic) as RoundedImageView
        this.audioLayout =
            itemView.findViewById<View>(R.id.riv_dynamic_voide_bg_pic) as RoundedImageView
        this.mVoiceLottie =
            itemView.findViewById<View>(R.id.promotion_voice_lottie) as LottieAnimationView
    }

    /**
     * With no media URL all audio views are hidden. Otherwise showGifViewImage picks the idle or
     * playing look, the cover image gets a toggle listener, and this holder subscribes to the
     * factory's music events.
     */
    private fun loadAudio(position: Int) {
        if (TextUtils.isEmpty(recommendModel!!.media_url)) {
            ivAudioPlay.visibility = View.GONE
            mVoiceLottie.visibility = View.GONE
            audioLayout.visibility = View.GONE

        } else {
            ivAudioPlay.visibility = View.VISIBLE
            showGifViewImage(Integer.parseInt("123"), position)
            audioLayout.visibility = View.GONE
            // Three cases by comparing url with the player's current URL: same URL and playing
            // pauses, same URL and paused resumes, and a different URL starts playback and hands
            // title, author image and duration to the floating player.
            ivCoverImage.setOnClickListener { v ->
                if (TextUtils.equals(url, MusicPlayer.getInstance().playUrl)) {
                    if (MusicPlayer.getInstance().isPlaying) {
                        MusicPlayer.getInstance().pause()
                        ivAudioPlay.visibility = View.VISIBLE
                        audioLayout.visibility = View.GONE
                        mVoiceLottie.visibility = View.GONE

                    } else {
                        MusicPlayer.getInstance().resumePlay()

                        ivAudioPlay.visibility = View.GONE
                        audioLayout.visibility = View.VISIBLE
                        mVoiceLottie.visibility = View.VISIBLE

                    }
                } else {
                    MusicPlayer.getInstance().playUrl(url, position, null)
                    // Defaults to 100 when duration is absent or any exception occurs while
                    // parsing; a duration of "95.7" becomes 95 after truncation.
                    var totalTime = 100
                    try {
                        val time_length = if (recommendModel == null) null else recommendModel!!.duration.toFloat()
                        if (time_length != null) totalTime = time_length.toInt()
                    } catch (e: Exception) {
                    }
                    AudioFloatManager.getInstance()
                        .updatePlayInfo(
                            url,
                            recommendModel?.title,
                            recommendModel?.getAuthor_img(),
                            totalTime
                        )
                    MusicPlayer.getInstance().pause()
                    MusicPlayer.getInstance().playUrl(url, position, null)
                    if (eventListener != null) {
                        eventListener!!.onMusicPlaying(url)
                    }
                    mVoiceLottie.playAnimation()

                    ivAudioPlay.visibility = View.GONE
                    audioLayout.visibility = View.VISIBLE
                    mVoiceLottie.visibility = View.VISIBLE

                }
            }
            (adapterFactory as InformAdapterFactory).setOnMusicListner(this)
        }
    }

    /**
     * Shows the animation when the player's last position equals this row's position and it is
     * still playing, so a rebound row keeps its playing look; otherwise the play icon.
     */
    private fun showGifViewImage(time: Int, position: Int) {
        if (MusicPlayer.getInstance().lastPosition == position
            && MusicPlayer.getInstance().isPlaying
        ) {
            ivAudioPlay.visibility = View.GONE
            mVoiceLottie.visibility = View.VISIBLE

        } else {
            ivAudioPlay.visibility = View.VISIBLE
            mVoiceLottie.visibility = View.GONE

        }
    }

    /**
     * Only the row whose url matches reacts: playing shows the Lottie and overlay and hides the
     * icon, pause does the reverse, and any other type reruns loadAudio at the current adapter
     * position.
     */
    override fun getMusicType(type: String, url: String) {
        if (this.url == url) {
            if (type == MusicPlayer.TYPE_PLAYING) {
                // One variable can hold all three views because each is an ImageView subclass.
                var param = ivAudioPlay
                param.visibility = View.GONE
                param = mVoiceLottie
                param.visibility = View.VISIBLE
                param = audioLayout
                param.visibility = View.VISIBLE
            } else if (type == MusicPlayer.TYPE_PAUSE) {
                var param = ivAudioPlay
                param.visibility = View.VISIBLE
                param = mVoiceLottie
                param.visibility = View.GONE
                param = audioLayout
                param.visibility = View.GONE
            } else
                loadAudio(adapterPosition)
        }
    }


    /**
     * These PlayStatusListener callbacks do nothing; this row follows player state through
     * getMusicType.
     */
    override fun pause() {

    }

    override fun onPlaying() {

    }

    override fun onComplete() {

    }

    override fun onError() {

    }

    /**
     * Receives clicks from the avatar, the author name and the whole row, since bind registers
     * this for all three; the cover image uses its own lambda instead.
     */
    override fun onClick(v: View) {
        if (recommendModel == null) {
            return
        }
        val id = v.id
        if (id == R.id.iv_planner || id == R.id.tv_planner_name) {
            // type is parsed as an integer, so a non-numeric type throws NumberFormatException.
            if (recommendModel != null && recommendModel!!.type != null && Integer.parseInt(recommendModel!!.type) == 6) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, if (recommendModel == null) null else recommendModel!!.author_id)
            } else {
                val map = HashMap<String, String>()
                val authorId = if (recommendModel!!.author_id == null) "" else recommendModel!!.author_id
                map["p_uid"] = authorId

                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
                    .turn2InvertmentConsultantActivity(context, authorId, null)
                //上报点击 埋点
                val model = PlannerInfoModel()
                model.image = recommendModel!!.author_img
                model.name = recommendModel!!.author_name
                model.p_uid = recommendModel!!.author_id
                if (eventListener != null) {
                    eventListener!!.onTrackEvent("event_planner", model)
                }
            }

        } else {
            // Parameters for the link detail page; a null link or news id becomes an empty string
            // and sharing is turned off.
            val map = HashMap<String, Any?>()
            map["base_url"] = if (recommendModel!!.detailLink == null) "" else recommendModel!!.detailLink
            map["title"] = "爱选股"
            map["show_share"] = false
            map["relation_id"] = if (recommendModel!!.news_id == null) "" else recommendModel!!.news_id
            map["comment_type"] = 90
            if (recommendModel != null && recommendModel!!.type != null && Integer.parseInt(recommendModel!!.type) == 6) {
                ModuleProtocolUtils.getBaseApp(context)?.commonModuleProtocol?.turnToLinkDetailActivity(context, map)

            } else {
                if (recommendModel!!.getAuthor_id() != null) {
                    if (eventListener != null) {
                        // This branch is reached only from itemView, whose tag bind sets to the
                        // position string, so the cast to String holds.
                        eventListener!!.onTrackEvent(
                            "dynamic",
                            recommendModel,
                            v.tag as String
                        )
                    }
                    ModuleProtocolUtils.getBaseApp(context)?.commonModuleProtocol?.turnToLinkDetailActivity(context, map)
                }

            }
        }
        //事件埋点
        val reporter: ReportEvent = ClickEvent()
        // Runs after either branch; recommendModel was checked for null at the top.
        reporter.setCategory("资讯_推荐_内容")
        reporter.setTitle(recommendModel!!.title)
        EventReporter.report(reporter)

    }

    /**
     * Audio views and the cover listener are reset first because holders are recycled, so a
     * previous item's state doesn't carry over; audio handling is attached only when a cover image
     * exists and type is "5".
     */
    override fun bind(item: PromotionAllModel, position: Int) {
        this.recommendModel = item
        GlideApp.with(itemView.context)
            .load(recommendModel!!.author_img)
            .transform(GlideCircleTransform())
            .error(R.drawable.lcs_user_default)
            .into(ivPlanner)
        tvPlannerName.text = recommendModel!!.author_name
        ivPlanner.setOnClickListener(this)
        tvPlannerName.setOnClickListener(this)
        ivAudioPlay.visibility = View.GONE
        mVoiceLottie.visibility = View.GONE
        audioLayout.visibility = View.GONE
        ivCoverImage.setOnClickListener(null)
        ivCoverImage.isClickable = false
        if (!TextUtils.isEmpty(item.cover_img)) {
            ivCoverImage.visibility = View.VISIBLE
            val options = RequestOptions.bitmapTransform(GlideRoundTransform(context, 8))
            GlideApp.with(itemView.context)
                .load(item.cover_img)
                .apply(options)
                .into(ivCoverImage)
            if ("5" == item.type) {
                loadAudio(position)
            }
        } else {
            ivCoverImage.visibility = View.INVISIBLE
        }
        // The cover lambda reads url when tapped, not when created, so assigning it after
        // loadAudio still gives the lambda this item's URL.
        url = item.getMedia_url()
        tvContent.text = recommendModel!!.title
        //设置内部链接点击事件
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(tvContent, itemView)
        setTime(tvTime, recommendModel!!.publish_time)
        // publish_time is parsed with TimeUtils.inputFormat and shown in outputFormat.
        tvTime.text = TimeUtils.outputFormat.format(TimeUtils.inputFormat.parse(recommendModel!!.publish_time))
        // Read back in onClick as the tracking tag for row clicks.
        itemView.tag = position.toString()
        itemView.setOnClickListener(this)
    }

    companion object {


        /**
         * attachToRoot is false because the RecyclerView attaches the row itself; parent still
         * supplies the layout params.
         */
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.lcs_library_item_home_dynamic_new, parent, false)
        }
    }

}
