/*
 * Shows a vertical list of audio items and controls their playback through the shared MusicPlayer
 * singleton. initData builds the RecyclerView and adapter, and updateData then feeds model lists
 * into that adapter. Each row binds a cover, author, title, publish time and listener count, and a
 * tap on a row plays, pauses or resumes its URL and reports a click event. Player events from
 * EventBus repaint the play icons of visible rows whose URL matches. permissionManager is created
 * lazily by the adapter callback, and onActivityResult reuses that same instance.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.MultiMediaModel
import com.sina.licaishi_discover.sections.utils.FloatWindowPermissionManager
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.view.NumberTextView
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.TimeUtils
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LcsHomeStockMarketRadioFragment : BaseFragment() {

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_stock_marketraido_fragment
    }

    /**
     * initView calls requireView, which throws when the fragment has no view, so this must only
     * run once the content view has been inflated.
     */
    override fun initData() {
        initView()
    }

    private fun initView() {
        val rvStockMarketRadio = requireView().findViewById<RecyclerView>(R.id.rc_list)
        val linearLayoutManager = LinearLayoutManager(rvStockMarketRadio.context, RecyclerView.VERTICAL, false)
        rvStockMarketRadio.layoutManager = linearLayoutManager
        rvStockMarketRadio.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item gets this 15dp top offset, including the first, so there is also a
                // gap above the first row.
                outRect.top = ScreenUtil.dip2px(rvStockMarketRadio.context, 15f).toInt() //top间距设置15dp
            }
        })
        // The adapter only invokes this callback after a row starts a new URL. It creates the
        // permission manager on first use so that onActivityResult can forward results to the same
        // instance.
        val stockMarketRadioAdapter = LcsHomeStockMarketRadioAdapter {
            if (permissionManager == null){
                permissionManager = FloatWindowPermissionManager()
            }
            permissionManager?.showAudioFloatWindow(this)
        }
        rvStockMarketRadio.adapter = stockMarketRadioAdapter
        requireView().findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(context).turn2StockRadioListActivity(context)
        }
    }

    fun updateData(stockMarketRadioList: MutableList<MultiMediaModel>?) {
        // A null or empty list is ignored, so the rows already shown stay as they were.
        if(stockMarketRadioList != null && stockMarketRadioList.size>0){
            val rvStockMarketRadio = requireView().findViewById<RecyclerView>(R.id.rc_list)
            // The cast fails if initView has not yet attached this adapter.
            val adapter = rvStockMarketRadio.adapter as LcsHomeStockMarketRadioAdapter
            adapter.updateData(stockMarketRadioList)
        }
    }

    override fun reloadData() { }

    class LcsHomeStockMarketRadioAdapter(var callback: () -> Unit) : RecyclerView.Adapter<LcsHomeStockMarketRadioViewHolder>() {
        private var mDataList: ArrayList<MultiMediaModel>? = null

        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        /**
         * With refresh true (the default) the list is replaced, and with false the items are
         * appended. A null or empty list returns early, so this method can never clear the rows.
         */
        fun updateData(list: MutableList<MultiMediaModel>?, refresh: Boolean = true) {
            if (list == null || list.size<=0) return
            if (mDataList == null) mDataList = ArrayList()
            if (refresh){
                mDataList?.clear()
            }
            mDataList?.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: LcsHomeStockMarketRadioViewHolder, position: Int) {
            holder.onBindData(mDataList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LcsHomeStockMarketRadioViewHolder {
            val view: View
            val layoutInflater = LayoutInflater.from(parent.context)
            // The view is inflated without a parent, so the layout's own root params are dropped;
            // the view holder's init sets replacement params.
            view = layoutInflater.inflate(R.layout.item_stock_market_radio, null, false)
            val stockMarketRadioViewHolder = LcsHomeStockMarketRadioViewHolder(view, callback)
            return stockMarketRadioViewHolder
        }
    }

    /**
     * mStockMarketRadioModel stays null until onBindData runs. A click before that does nothing to
     * playback and reports null title and author fields.
     */
    class LcsHomeStockMarketRadioViewHolder(itemView: View, callback: () -> Unit) : RecyclerView.ViewHolder(itemView) {
        private var mStockMarketRadioModel: MultiMediaModel? = null

        init {
            // These params give each row full width and a fixed 95dp height, in place of the
            // params lost during inflation.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(itemView.context, 95f).toInt())
            itemView.setOnClickListener {
                dealVoicePlay(callback)
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_股市电台点击")
                event.setTitle(mStockMarketRadioModel?.title)
                event.setAuthorName(mStockMarketRadioModel?.author?.author_name)
                event.setAuthorId(mStockMarketRadioModel?.author?.author_id)
                event.report()
            }
        }
        /**
         * Only TYPE_PLAYING shows the playing drawable. TYPE_PAUSE, TYPE_IDLE and any other string
         * all show the pause drawable.
         */
        private fun dealPlayStatus(curPlayStatus: String = MusicPlayer.TYPE_IDLE) {
            if (curPlayStatus == MusicPlayer.TYPE_PLAYING) {
                itemView.findViewById<ImageView>(R.id.iv_voice_flag).setImageResource(R.drawable.ic_audio_playing)
            } else if (curPlayStatus == MusicPlayer.TYPE_PAUSE) {
                itemView.findViewById<ImageView>(R.id.iv_voice_flag).setImageResource(R.drawable.ic_audio_pause)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_voice_flag).setImageResource(R.drawable.ic_audio_pause)
            }
        }

        private fun dealVoicePlay(callback: () -> Unit) {
            mStockMarketRadioModel?.video_data?.let {
                // If the row's URL is already loaded in the player, the tap toggles between pause
                // and resume instead of starting over.
                if (TextUtils.equals(it.url, MusicPlayer.getInstance().playUrl)) {
                    if (MusicPlayer.getInstance().isPlaying) {
                        MusicPlayer.getInstance().pause()
                    } else {
                        MusicPlayer.getInstance().resumePlay()
                    }
                } else {
                    // A row with an empty URL is not played, but its icon is still refreshed
                    // below.
                    if (!TextUtils.isEmpty(it.url)) {
                        // The position passed to the player is this view holder's position in the
                        // list.
                        MusicPlayer.getInstance().playUrl(it.url, position, null)
                        // The duration falls back to 100 when it is null or not numeric, because
                        // the NumberFormatException is swallowed. A value like "245.7" becomes
                        // 245, since toInt truncates.
                        var duration = 100
                        try {
                            val ctd = it.duration?.toFloat()
                            ctd?.let {
                                duration = ctd.toInt()
                            }
                        } catch (e: Exception) {

                        }
                        AudioFloatManager.getInstance().updatePlayInfo(it.url,mStockMarketRadioModel?.title,mStockMarketRadioModel?.image,duration)
                        MusicPlayer.getInstance().pause()
                        MusicPlayer.getInstance().playUrl(it.url, position, null)
                        // The callback runs only when a different URL starts playing, so toggling
                        // the current item never shows the float window.
                        callback()
                    }
                }
                // The icon is set from the player's state after the action, not from the tap
                // itself.
                showPlayerState(it.url)
            }
        }

        /**
         * Shows the playing icon only while [url] is the loaded URL and playing. Otherwise the
         * pause icon is shown; the idle branch draws the same pause icon.
         */
        private fun showPlayerState(url: String?) {
            if (TextUtils.equals(url, MusicPlayer.getInstance().playUrl)) {
                if (MusicPlayer.getInstance().isPlaying) {
                    dealPlayStatus(MusicPlayer.TYPE_PLAYING)
                } else {
                    dealPlayStatus(MusicPlayer.TYPE_PAUSE)
                }
            }else {
                dealPlayStatus(MusicPlayer.TYPE_IDLE)
            }
        }

        /**
         * A null entry returns early and leaves the holder's previous model and views in place.
         */
        fun onBindData(stockMarketRadioModel: MultiMediaModel?) {
            if (stockMarketRadioModel == null) return
            mStockMarketRadioModel = stockMarketRadioModel
            showPlayerState(stockMarketRadioModel.video_data?.url)
            Glide.with(itemView.context)
                    .load(stockMarketRadioModel.image)
                    .transform(GlideFixRoundTransform(itemView.context,4,false,false,false,false))
                    .into(itemView.findViewById<ImageView>(R.id.iv_icon))
            // The author name is cleared when there is no author, so a recycled row does not keep
            // the previous author's text.
            val author = stockMarketRadioModel.author
            if(author != null){
                itemView.findViewById<TextView>(R.id.tv_author_name).text = author.author_name
            } else {
                itemView.findViewById<TextView>(R.id.tv_author_name).text = ""
            }
            itemView.findViewById<TextView>(R.id.tv_title).text = stockMarketRadioModel.title

            // If publish_time is null or fails to parse, the raw string is shown unchanged.
            var timeStr = stockMarketRadioModel.publish_time
            try {
                val date = TimeUtils.parseFormat.parse(stockMarketRadioModel.publish_time)
                timeStr = TimeUtils.displayFormat.format(date)
            }catch (e:Exception){
            }
            itemView.findViewById<NumberTextView>(R.id.ntv_time).setText(timeStr)

            // Counts below 10000 are shown as the raw string. Larger counts are divided by 10000,
            // rounded half-up to one decimal and suffixed with 万. For example, "12345" becomes
            // 1.2万 and "15500" becomes 1.6万. A non-numeric count is shown raw, and a null count
            // leaves showRate null.
            var showRate = stockMarketRadioModel.hit_count
            try {
                var count = stockMarketRadioModel.hit_count?.toDouble()?:0.0
                if (count>=10000.0){
                    var temp = BigDecimal.valueOf(count/10000)
                    temp = temp.setScale(1, BigDecimal.ROUND_HALF_UP);//保留一位小数

                    showRate = temp.toString()+"万"
                }
            }catch (e:Exception){

            }
            itemView.findViewById<NumberTextView>(R.id.ntv_listener_num).setText(showRate)
        }

        /**
         * Rows bound to a different URL ignore the event, so only the matching row repaints.
         */
        fun updatePlayStatus(url: String?, type: String) {
            if(TextUtils.equals(url,mStockMarketRadioModel?.video_data?.url)){
                dealPlayStatus(type)
            }
        }
    }

    private var permissionManager : FloatWindowPermissionManager? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded only once some row has started a new URL and so created the
        // manager.
        if (permissionManager != null){
            permissionManager?.onActivityResult(requireActivity(),requestCode,resultCode,data)
        }
    }

    /**
     * Handled on the main thread because it touches RecyclerView children.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicPlayer.VoicePlayEvent) {
        val rvStockMarketRadio = requireView().findViewById<RecyclerView>(R.id.rc_list)
        val childCount = rvStockMarketRadio.childCount
        // Only attached child views are visited. Rows that scroll in later get their state from
        // showPlayerState in onBindData.
        for (i in 0 until childCount) {
            if (rvStockMarketRadio.getChildAt(i) != null) {
                // The cast assumes every child of this list uses
                // LcsHomeStockMarketRadioViewHolder.
                val holder = rvStockMarketRadio.getChildViewHolder(rvStockMarketRadio.getChildAt(i)) as LcsHomeStockMarketRadioViewHolder
                holder.updatePlayStatus(event.url,event.type)
            }
        }
    }
}
