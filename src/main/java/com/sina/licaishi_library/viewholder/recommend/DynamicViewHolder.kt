/*
 * Binds a recommended dynamic post into a list row: planner header, topic-plus-text body, up to
 * three images, an optional voice clip, stocks, a label and a time. bind stores the item in
 * recommendModel, which onClick, loadImages and the player callbacks read later, so bind must run
 * first. Audio goes through the shared MusicPlayer singleton, keyed by adapter position. Its
 * lastPosition and isPlaying decide whether this row shows the playing or the paused look, and
 * this holder passes itself as the listener when it starts playback. Taps on the avatar or planner
 * block open the planner home page, and other taps on the row open the post detail.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.uilib.recyclerview.GridSpaceDecoration
import com.sina.lcs.aquote.utils.DensityUtil
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi_library.R
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.GridImageView
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.ui.widget.GiftView

import java.util.HashMap

class DynamicViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(
    getItemView(
        parent
    )
), View.OnClickListener, MusicPlayer.PlayStatusListener {

    private val tvPlannerName: TextView
    private val tvPlannerLabel: TextView
    private val ivPlanner: ImageView
    private val rlPlannerInfo: RelativeLayout
    private val tvContent: TextView
    private val ivGrid: GridImageView
    private val tvLabel: TextView
    private val tvTime: TextView
    private val tvStockLeft: TextView
    private val tvStockRight: TextView
    private val llAudio: LinearLayout
    private val ivAudioPlay: ImageView
    private val tvAudioTime: TextView
    private val gifView: GiftView
    private val tvAttention: TextView
    private val audioLayout: ViewGroup
    private val userLayout: RelativeLayout
    private val context: Context = itemView.context
    private var recommendModel: ReCommendModel? = null

    /**
     * Set on each tap of the item that is already current: true when the tap starts playback,
     * false when it pauses; while false, onPlaying does not switch to the playing look.
     */
    private var playClick = true

    init {
        tvPlannerName = itemView.findViewById(R.id.tv_planner_name)
        tvPlannerLabel = itemView.findViewById(R.id.tv_planner_label)
        ivPlanner = itemView.findViewById(R.id.iv_planner)
        rlPlannerInfo = itemView.findViewById(R.id.rl_planner_info)
        tvContent = itemView.findViewById(R.id.tv_content)
        ivGrid = itemView.findViewById(R.id.rv_grid)
        tvLabel = itemView.findViewById(R.id.tv_label)
        tvTime = itemView.findViewById(R.id.tv_time)
        tvStockLeft = itemView.findViewById(R.id.tv_stock_left)
        tvStockRight = itemView.findViewById(R.id.tv_stock_right)
        llAudio = itemView.findViewById(R.id.ll_audio)
        ivAudioPlay = itemView.findViewById(R.id.iv_audio_play)
        tvAudioTime = itemView.findViewById(R.id.tv_audio_time)
        gifView = itemView.findViewById(R.id.gif_view)
        tvAttention = itemView.findViewById(R.id.tv_attention)
        // Same view as llAudio, since both are looked up by R.id.ll_audio; the play click listener
        // goes on this one and visibility on llAudio.
        audioLayout = itemView.findViewById(R.id.ll_audio)
        userLayout = itemView.findViewById(R.id.user_layout)
    }

    /**
     * The topic title is put straight in front of the content with no separator: title "#A#" and
     * content "hi" give "#A#hi". Null topics, an empty title or null content each add "".
     */
    private fun getRealContent(model: DynamicDetailModel): String {
        var topic = if (model.topics != null && !TextUtils.isEmpty(model.topics.title)){
            model.topics.title
        }else{
            ""
        }

        return topic+(model.content?:"")
    }

    /**
     * Returns null only for null input; an empty list comes back empty, and loadImages hides the
     * grid in both cases.
     */
    private fun getRealImageList(imgurl: List<DynamicDetailModel.ImgurlBean>?): List<String>? {
        if (imgurl == null) {
            return null
        }
        val list = ArrayList<String>()
        for (i in imgurl.indices) {
            list.add(imgurl[i].url)
        }
        return list
    }

    /**
     * Turns a length in seconds into a short label; null gives "". Traces: 0 or any negative gives
     * 1+", 45 gives 45", 300 or more gives just 5'.
     */
    private fun getRealVoiceTime(radioLength: String?): String {
        val sb = StringBuilder()
        if (radioLength == null) return sb.append("").toString()
        val length = Integer.parseInt(radioLength)

        if (length < 1) {
            sb.append("1+\"")
        }

        if (length >= 300) {
            sb.append("5'")
        }

        if (1 <= length && length <= 59) {
            sb.append(length)
            sb.append("\"")
        }

        // Minutes, then seconds padded to two digits: 60 gives 1'00", and 125 gives p=2, m=5, so
        // 2'05".
        if (60 <= length && length <= 299) {
            val p = length / 60
            sb.append(p)
            sb.append("'")

            val m = length % 60
            if (m == 0) {
                sb.append("00\"")
            } else if (m < 10) {
                sb.append("0")
                sb.append(m)
                sb.append("\"")
            } else {
                sb.append(m)
                sb.append("\"")
            }
        }

        return sb.toString()
    }



    /**
     * Hides the audio block unless both url and length are non-empty. Otherwise it shows the
     * duration, picks the animation and the play/pause look from the player state, and sets a
     * click listener that holds this model and this position.
     */
    private fun loadAudio(model: DynamicDetailModel, position: Int) {
        if (TextUtils.isEmpty(model.radio_url) || TextUtils.isEmpty(model.radio_length)) {
            llAudio.visibility = View.GONE
            return
        }

        llAudio.visibility = View.VISIBLE
        val realVoiceTime = getRealVoiceTime(model.radio_length)
        tvAudioTime.text = realVoiceTime

        showGifViewImage(model.radio_length.toInt(), position)


        audioLayout.setOnClickListener{ v: View? ->
            val lastPosition = MusicPlayer.getInstance().lastPosition
            // A tap on the row the player last used toggles between pause and resume; playClick
            // records which one, so a late onPlaying after a pause leaves the paused look alone.
            if (lastPosition == position) {
                if (MusicPlayer.getInstance().isPlaying) {
                    playClick = false
                    MusicPlayer.getInstance().pause()
                    gifView.paused = true
                    ivAudioPlay.setImageResource(R.drawable.lcs_dy_play)
                } else {
                    playClick = true
                    gifView.paused = false
                    ivAudioPlay.setImageResource(R.drawable.lcs_dy_pause)
                    MusicPlayer.getInstance().playUrl(model.radio_url, position, this@DynamicViewHolder)
                }
            } else {

                //切换到其他条目:暂停上一条并刷新其状态,再播放当前音频
                MusicPlayer.getInstance().pause()
                // The row that was playing before is not this holder, so the listener is asked to
                // refresh it; on rebind, showGifViewImage gives it the paused look.
                eventListener?.refreshItem(lastPosition)

                playClick = true

                gifView.paused = false
                ivAudioPlay.setImageResource(R.drawable.lcs_dy_pause)

                MusicPlayer.getInstance().playUrl(model.radio_url, position, this@DynamicViewHolder)
            }
        }
    }


    /**
     * Rebuilds the audio block from the player state once playback ends, using the current
     * adapterPosition rather than the position given to bind.
     */
    override fun onComplete() {
        if (recommendModel != null) {
            recommendModel!!.dynamicDetail?.let {
                loadAudio(
                    it,
                    adapterPosition
                )
            }
        }
    }

    /**
     * Same reset as onComplete, done when the player reports an error.
     */
    override fun onError() {
        if (recommendModel != null) {
            recommendModel!!.dynamicDetail?.let {
                loadAudio(
                    it,
                    adapterPosition
                )
            }
        }
    }

    /**
     * Only switches to the playing look while playClick is true, that is, when the last tap on
     * this row started playback.
     */
    override fun onPlaying() {
        if (playClick) {
            gifView.paused = false
            ivAudioPlay.setImageResource(R.drawable.lcs_dy_pause)
        }
    }

    /**
     * Called by the player to show the paused look: animation stopped and the play icon shown.
     */
    override fun pause() {
        gifView.paused = true
        ivAudioPlay.setImageResource(R.drawable.lcs_dy_play)
    }


    /**
     * Picks the animation by length in seconds: 0–5 short, 6–60 medium, over 60 long. A negative
     * time keeps whatever movie was set before.
     */
    private fun playGifView(time: Int) {
        if (time in 0..5) {
            gifView.setMovieResource(com.sina.licaishi_library.R.drawable.voice_gif_5)
        } else if (time in 6..60) {
            gifView.setMovieResource(com.sina.licaishi_library.R.drawable.voice_gif_60)
        } else if (time > 60) {
            gifView.setMovieResource(com.sina.licaishi_library.R.drawable.voice_gif_120)
        }
    }

    /**
     * Holders are recycled, so every bind sets the look again. Only the row at lastPosition that
     * is playing right now animates with the pause icon; every other row is stopped and shows the
     * play icon.
     */
    private fun showGifViewImage(time: Int, position: Int) {
        //1. 更新GifView
        playGifView(time)

        //2. 根据当前播放状态切换动画与图标
        if (MusicPlayer.getInstance().lastPosition == position) {
            if (MusicPlayer.getInstance().isPlaying) {
                gifView.paused = false
                ivAudioPlay.setImageResource(R.drawable.lcs_dy_pause)
            } else {
                gifView.paused = true
                ivAudioPlay.setImageResource(R.drawable.lcs_dy_play)
            }
        } else {
            gifView.paused = true
            ivAudioPlay.setImageResource(R.drawable.lcs_dy_play)
        }
    }

    /**
     * Does nothing until bind has stored an item with a dynamicDetail.
     */
    override fun onClick(v: View) {
        val model = recommendModel?.dynamicDetail ?: return
        val id = v.id
        if (id == R.id.iv_planner || id == R.id.rl_planner_info) {
            val map =
                HashMap<String?, String?>()
            map["p_uid"] = if (model.planner != null && model.planner!!.p_uid != null) model.planner!!.p_uid else ""
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToLcsHomePageActivity(
                context,
                if (model.planner != null && model.planner!!.p_uid != null) model.planner!!.p_uid else ""
            )
            eventListener?.onTrackEvent("event_planner", model.planner)
        } else if (model.id != null) {
            // Only ivPlanner, rlPlannerInfo and itemView use this listener, so this branch handles
            // taps on itemView. Its tag is the position string set in bind.
            eventListener?.onTrackEvent("dynamic", recommendModel,v.tag as String)
            ModuleProtocolUtils.getBaseApp(context)!!.getCommonModuleProtocol().turnToDynamicDetailActivity(context, model.id)
        }
    }

    /**
     * A null dynamicDetail returns before anything is set, leaving the views and recommendModel
     * from the previous bind.
     */
    override fun bind(item: ReCommendModel, position: Int) {
        val dynamicDetail = item.dynamicDetail ?: return

        recommendModel = item
        val planner = dynamicDetail.planner

        tvAttention.tag = position

        setPlannerInfo(planner, ivPlanner, tvPlannerName, tvPlannerLabel, userLayout, tvAttention)
        ivPlanner.setOnClickListener(this)
        rlPlannerInfo.setOnClickListener(this)

        //1.话题＋文字内容
        tvContent.text = getRealContent(dynamicDetail)
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(tvContent, itemView)
        //2.关注/取消关注
        setAttentationBtn(dynamicDetail.planner, tvAttention)
        //3.图片
        loadImages()

        //4.音频
        loadAudio(dynamicDetail, position)

        //5.股票
        setStocks(dynamicDetail.symbols, tvStockLeft, tvStockRight)

        //6.显示标签
        setLabel(item.foot?.getOrNull(0), tvLabel)

        //7.显示时间
        setTime(tvTime, dynamicDetail.c_time)

        // Read back in onClick as the tracking argument, so it must stay a String.
        itemView.tag = position.toString()
        itemView.setOnClickListener(this)
    }

    private fun loadImages() {
        val list = getRealImageList(recommendModel?.dynamicDetail?.imgurl)
        if (list == null || list.isEmpty()) {
            ivGrid.visibility = View.GONE
        } else {
            ivGrid.visibility = View.VISIBLE
            ivGrid.setMaxSize(3)
            // Removes the old spacing before adding new spacing, so a recycled holder does not
            // stack 9dp gaps on each bind.
            if (ivGrid.itemDecorationCount != 0) {
                ivGrid.removeItemDecorationAt(0)
            }
            ivGrid.addItemDecoration(
                GridSpaceDecoration(
                    DensityUtil.convertDpToPx(
                        context,
                        9
                    ),
                    0
                )
            )

            // One image is shown large at 150dp in one column; two or more show only the first
            // three at 76dp in three columns.
            if (list.size == 1) {
                ivGrid.init(DimensionUtil.dp2px(context, 150f), list, 1)
            } else {
                ivGrid.init(DimensionUtil.dp2px(context, 76f), list.take(3), 3)
            }
        }
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_home_dynamic, parent, false)
        }
    }
}
