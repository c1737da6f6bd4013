/*
 * Shows one author's audio items in a pull-to-refresh list whose rows play, pause and track
 * progress through the shared MusicPlayer singleton. initData wires the list, adapter and refresh
 * view, then loadData fetches a page and feeds it to the adapter, with the last item's
 * publish_time as the cursor for the next page. Each row reads playback state from MusicPlayer
 * when bound and again on every VoicePlayEvent that onEvent passes to the visible rows. A playing
 * row refreshes its own progress views once a second through a Handler, and onDestroy stops those
 * timers. Starting a new track calls back into the fragment to open the audio float window.
 */
package com.sina.licaishi.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.InvertConsultCollectionModel
import com.sina.licaishi_discover.model.MultiMediaModel
import com.sina.licaishi_discover.sections.utils.FloatWindowPermissionManager
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.view.CircleProgressView
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.TimeUtils
import com.pelrezo.framework.util.ToastUtil2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * 倒顾问 -- 语音列表
 */
class LcsInvertConsultVoiceFragment : BaseFragment {
    /**
     * Read from the arguments in initData, so it survives the fragment being recreated by the
     * system.
     */
    private var author_id: String? = null
    private var rcList: RecyclerView? = null
    private var srlView: SmartRefreshLayout? = null
    /**
     * Created lazily on the first new track and kept, so onActivityResult can hand permission
     * results back to it.
     */
    private var permissionManager: FloatWindowPermissionManager? = null

    /**
     * The no-argument constructor is the one the system uses when it recreates the fragment.
     */
    constructor():super(){

    }

    // Kept in the arguments, which the system gives back to the fragment it recreates.
    @SuppressLint("ValidFragment")
    constructor(author_id: String?):this() {
        arguments = Bundle().apply { putString("author_id", author_id) }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_invert_consult_list
    }

    /**
     * isRefresh true reloads from the first page and replaces the list; false appends the page
     * after the last shown item.
     */
    private fun loadData(isRefresh: Boolean) {
        var lastMin: String? = null
        if (!isRefresh)
            // The cursor is the publish_time of the last item in the adapter; on refresh it stays
            // null.
            lastMin = (rcList?.adapter as? InvertConsultVoiceAdapter)?.getLastMediaTime()

        // Both callbacks dismiss the dialog and end the refresh and load-more animations, so
        // neither gesture is left spinning after success or failure.
        ProgressDialogUtil.showLoading(activity)
        DiscoverApis.getInvertConsultPageData(activity,author_id,
            "5", lastMin, null, object : ResponseCallback<InvertConsultCollectionModel>() {
                override fun onFailure(code: Int, msg: String?) {
                    ProgressDialogUtil.dismiss(activity)
                    srlView?.finishRefresh()
                    srlView?.finishLoadMore()
                    showContentOrEmpty()
                    ToastUtil2.showToast(msg)
                }

                override fun onSuccess(response: InvertConsultCollectionModel?) {
                    ProgressDialogUtil.dismiss(activity)
                    srlView?.finishRefresh()
                    srlView?.finishLoadMore()
                    rcList?.adapter?.apply {
                        (this as? InvertConsultVoiceAdapter)?.apply {
                            response?.audios?.let {
                                if (it.isNotEmpty())
                                    // An empty or null page is ignored, so a refresh that returns
                                    // nothing keeps the items already shown.
                                    this.updateData(it, isRefresh)
                            }
                        }
                    }
                    // Load-more stays enabled only when the page held more than five audios; a
                    // null response or missing list counts as zero and disables it.
                    if ((response?.audios?.size ?: 0) <= 5) {
                        srlView?.setEnableLoadMore(false)
                    } else {
                        srlView?.setEnableLoadMore(true)
                    }
                    showContentOrEmpty()
                }

            })
    }

    /**
     * Decides by the adapter's item count, so a failed load still shows the content when earlier
     * pages are present.
     */
    private fun showContentOrEmpty() {
        if ((rcList?.adapter?.itemCount ?: 0) > 0) {
            showContentLayout()
        } else {
            showEmptyLayout("")
        }
    }

    override fun initData() {
        author_id = arguments?.getString("author_id")
        rcList = findViewById(R.id.rc_list)
        srlView = findViewById(cn.com.syl.client.fast.R.id.srl_root)
        rcList?.let {
            // The adapter is given a callback that runs after a row starts a new track, to show
            // the audio float window.
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = InvertConsultVoiceAdapter {
                if (permissionManager == null) {
                    permissionManager = FloatWindowPermissionManager()
                }

                permissionManager?.showAudioFloatWindow(this)
            }
        }
        // Load-more starts off and is turned on only by loadData after a page with enough items
        // arrives.
        srlView?.setEnableLoadMore(false)
        srlView?.setEnableRefresh(true)
        srlView?.setOnLoadMoreListener { loadData(false) }
        srlView?.setOnRefreshListener { loadData(true) }
        loadData(true)
    }

    override fun reloadData() {

    }

    /**
     * Holds the list in mDataList, which is null until the first non-empty update; itemCount is
     * zero while it is null.
     */
    private class InvertConsultVoiceAdapter(var callback:() -> Unit) : RecyclerView.Adapter<InvertConsultVoiceViewHolder>() {

        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        private var mDataList: ArrayList<MultiMediaModel>? = null

        /**
         * Example: with three items this returns item 2's publish_time, which loadData sends as
         * the paging cursor.
         */
        fun getLastMediaTime(): String? {
            return if (itemCount > 0)
                mDataList?.get(itemCount - 1)?.publish_time
            else
                null
        }

        /**
         * hasClear true empties the list before adding the new items; a null or empty data leaves
         * the list and the view untouched.
         */
        fun updateData(data: List<MultiMediaModel>?, hasClear: Boolean = false) {
            if (data?.isNotEmpty() == true) {
                if (mDataList == null)
                    mDataList = ArrayList()
                if (hasClear)
                    mDataList?.clear()
                mDataList?.addAll(data)
                notifyDataSetChanged()
            }
        }


        override fun onBindViewHolder(holder: InvertConsultVoiceViewHolder, position: Int) {
            holder.onBindData(mDataList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvertConsultVoiceViewHolder {
            // The row is inflated with no parent, so the XML root's layout params are dropped; the
            // holder's init sets them again.
            return InvertConsultVoiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_invert_consult_voice_layout, null, false),callback)
        }

    }

    private class InvertConsultVoiceViewHolder(itemView: View, callback: () -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * Built with no Looper argument, so it posts to the thread that creates the holder, which
         * for RecyclerView is the main thread.
         */
        var timeHandler: Handler? = Handler()
        /**
         * Copies MusicPlayer's current progress into both progress views and the run-time text,
         * then schedules itself again one second later.
         */
        private val timeRunnable = object : Runnable {
            override fun run() {
                val time = MusicPlayer.getInstance().curProgress
                itemView.findViewById<CircleProgressView>(R.id.pb_circle_progress).setProgress(time)
                itemView.findViewById<ProgressBar>(R.id.pb_rectangle_progress).setProgress(time)
                // The progress is split with the same whole-second rule as the duration, e.g. 125
                // gives minute 2 and second 5, shown as "02:05".
                val runMinute = time.toString().formatVoiceTime(false)
                val runSecond = time.toString().formatVoiceTime(true)
                itemView.findViewById<TextView>(R.id.tv_run_time).text = getTimeString(runMinute, runSecond)

                // Removing before posting keeps at most one pending run, so calls from
                // dealPlayStatus and from the runnable itself never stack timers.
                timeHandler?.removeCallbacks(this)
                timeHandler?.postDelayed(this, 1000)
            }

        }
        private var mVoiceModel:MultiMediaModel? = null

        init {
            itemView.apply {
                // Full width and a fixed height of 98dp converted to pixels.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 98f).toInt())
                setOnClickListener {
                    mVoiceModel?.apply {
                        this.video_data?.apply {
                            // Clicking the row that already owns MusicPlayer's current url only
                            // toggles pause and resume; any other row starts its own url.
                            if (TextUtils.equals(this.url, MusicPlayer.getInstance().playUrl)) {
                                    if (MusicPlayer.getInstance().isPlaying) {
                                        MusicPlayer.getInstance().pause()
                                    } else {
                                        MusicPlayer.getInstance().resumePlay()
                                    }
                            } else {
                                MusicPlayer.getInstance().playUrl(this.url ?: return@setOnClickListener, this@InvertConsultVoiceViewHolder.position, null)
                                // A duration that is missing or not numeric falls back to 100;
                                // "125.7" becomes 125.
                                val duration = try{this.duration?.toFloat()?.toInt()?:100}catch (ex:Exception){100}
                                AudioFloatManager.getInstance().updatePlayInfo(this.url,mVoiceModel?.title,mVoiceModel?.image,duration)
                                MusicPlayer.getInstance().pause()
                                MusicPlayer.getInstance().playUrl(this.url ?: return@setOnClickListener, this@InvertConsultVoiceViewHolder.position, null)
                                //开启浮窗，如果有权限
                                callback.invoke()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Binding both fills the static text and syncs the row to MusicPlayer, because a recycled
         * row may now show the track that is playing.
         */
        fun onBindData(voiceModel: MultiMediaModel?) {
            voiceModel?.apply {
                this@InvertConsultVoiceViewHolder.mVoiceModel = this
                //默认处理
                itemView.findViewById<TextView>(R.id.tv_title).text = this.title
                var post_time_str = this.publish_time
                try {
                    // If parsing fails the raw publish_time is shown unchanged.
                    val post_time_date = TimeUtils.parseFormat.parse(post_time_str)
                    post_time_str = TimeUtils.displayFormat.format(post_time_date)
                } catch (ex: Exception) {
                }
                var hit_count = this.hit_count
                try {
                    val num = hit_count?.toDouble() ?: 0.0
                    // Counts of 10000 or more are shown in units of 万 to one decimal, rounded half
                    // up: 123456 gives 12.3456, shown as "12.3万". Smaller or non-numeric counts
                    // are shown as they are.
                    if (10000 <= num) {//大于等于1W 以W为单位
                        val newNum = (BigDecimal.valueOf(num / 10000).setScale(1, BigDecimal.ROUND_HALF_UP)).toString() + "万"
                        hit_count = newNum
                    }

                } catch (e: Exception) {

                }


                itemView.findViewById<TextView>(R.id.tv_voice_info).text = "$post_time_str | ${hit_count}播放"
                this.video_data?.apply videoData@{
                    val totalMinute = this@videoData.duration.formatVoiceTime(false)
                    val totalSecond = this@videoData.duration.formatVoiceTime(true)
                    itemView.findViewById<TextView>(R.id.tv_total_time).text = getTimeString(totalMinute, totalSecond)
                    itemView.findViewById<ProgressBar>(R.id.pb_rectangle_progress).apply {
                        // The bar's maximum is the duration in whole seconds, e.g. "125.7" gives 2
                        // * 60 + 5 = 125; the circle view gets the same maximum.
                        max = totalMinute * 60 + totalSecond
                        itemView.findViewById<CircleProgressView>(R.id.pb_circle_progress).setMax(max)
                    }

                    //根据播放状态做处理
                    if (TextUtils.equals(this@videoData.url, MusicPlayer.getInstance().playUrl)) {
                        val time = MusicPlayer.getInstance().curProgress
                        val runMinute = time.toString().formatVoiceTime(false)
                        val runSecond = time.toString().formatVoiceTime(true)
                        itemView.findViewById<TextView>(R.id.tv_run_time).text = getTimeString(runMinute, runSecond)
                        itemView.findViewById<ProgressBar>(R.id.pb_rectangle_progress).apply {
                            // Minute and second are recombined, so both views get the current
                            // progress in whole seconds on the same scale as their maximum.
                            this@InvertConsultVoiceViewHolder.itemView.findViewById<CircleProgressView>(R.id.pb_circle_progress).setProgress(runMinute * 60 + runSecond)
                            setProgress(runMinute * 60 + runSecond)
                        }
                        //判断状态
                        if (MusicPlayer.getInstance().isPlaying) {
                            dealPlayStatus(MusicPlayer.TYPE_PLAYING)
                        } else {
                            dealPlayStatus(MusicPlayer.TYPE_PAUSE)
                        }

                    } else {
                        // Rows that are not the current track are reset to zero progress, since a
                        // recycled view may still show another track's state.
                        itemView.findViewById<TextView>(R.id.tv_run_time).text = "00:00"
                        itemView.findViewById<ProgressBar>(R.id.pb_rectangle_progress).apply {
                            progress = 0
                            this@InvertConsultVoiceViewHolder.itemView.findViewById<CircleProgressView>(R.id.pb_circle_progress).setProgress(0)
                        }
                        dealPlayStatus(MusicPlayer.TYPE_IDLE)
                    }
                }
            }
        }

        /**
         * Stops this row's pending timer; the fragment calls it for every attached row in
         * onDestroy.
         */
        public fun removeHandler(){
            timeHandler?.removeCallbacks(timeRunnable)
        }

        /**
         * Events carry a url, and only the row bound to that url reacts, so one event affects at
         * most the rows showing that track.
         */
        public fun updatePlayStatus(url: String?, type: String) {
            if (TextUtils.equals(url, mVoiceModel?.video_data?.url)) {
                dealPlayStatus(type)
            }
        }

        /**
         * Playing shows the progress block and starts the one-second timer; pause keeps the block
         * but stops the timer; any other type, idle included, shows the info text and hides the
         * progress block.
         */
        private fun dealPlayStatus(curPlayStatus: String = MusicPlayer.TYPE_IDLE) {
            when (curPlayStatus) {
                MusicPlayer.TYPE_PLAYING -> {
                    itemView.findViewById<TextView>(R.id.tv_voice_info).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_voice_play_stop).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.iv_voice_play_start).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.ll_progress_block).visibility = View.VISIBLE
                    timeHandler?.removeCallbacks(timeRunnable)
                    timeHandler?.postDelayed(timeRunnable, 1000)
                }
                MusicPlayer.TYPE_PAUSE -> {
                    itemView.findViewById<TextView>(R.id.tv_voice_info).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_voice_play_stop).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.iv_voice_play_start).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.ll_progress_block).visibility = View.VISIBLE
                    timeHandler?.removeCallbacks(timeRunnable)
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_voice_info).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_voice_play_stop).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.iv_voice_play_start).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.ll_progress_block).visibility = View.GONE
                    timeHandler?.removeCallbacks(timeRunnable)
                }
            }
        }

        /**
         * Treats the string as seconds and returns the whole minutes or, when isSecond is true,
         * the seconds left over; null or non-numeric input gives 0.
         */
        fun String?.formatVoiceTime(isSecond: Boolean = true): Int {
            try {
                val value = this?.toFloat()?.toInt() ?: return 0
                return if (isSecond) {
                    value % 60
                } else {
                    value / 60
                }
            } catch (ex: Exception) {
                return 0
            }
        }

        /**
         * Pads each part to two digits, e.g. (2, 5) gives "02:05"; values of 100 or more keep all
         * their digits.
         */
        private fun getTimeString(minute: Int, second: Int): String {
            var minuteText = "$minute"
            if (minuteText.length < 2)
                minuteText = "0$minute"
            var secondText = "$second"
            if (secondText.length < 2)
                secondText = "0$second"
            return "$minuteText:$secondText"
        }
    }

    /**
     * Inflates the empty view stub the first time and only shows the already inflated layout after
     * that; the progress, content and reload layouts are then hidden.
     */
    override fun showEmptyLayout(msg: String) {
        if(base_empty_layout != null){
            base_empty_layout?.visibility = View.VISIBLE
        }else{
            if(base_empty_stub != null){
                val stubLayout: View = base_empty_stub.inflate()
                base_empty_layout = stubLayout
            }
        }
        base_progress_layout?.visibility = View.GONE
        base_content_layout?.visibility = View.GONE
        base_reload_layout?.visibility = View.GONE
    }

    override fun onDestroy() {
        //销毁回收handler，防止内存泄露
        rcList?.apply {
            // Only rows attached to the RecyclerView are reached, so a holder that is detached at
            // this point keeps any timer it has posted.
            for (index in 0 until this.childCount){
                (this.getChildViewHolder(this.getChildAt(index)?:continue) as? InvertConsultVoiceViewHolder)?.removeHandler()
            }
        }
        super.onDestroy()
    }

    /**
     * 改变内置播放部分的播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicPlayer.VoicePlayEvent){
        //更新指定播放播放动作
        rcList?.apply {
            // Only attached rows are updated here; rows scrolled off screen pick up the current
            // state from MusicPlayer in onBindData when they are bound again.
            for(index in 0 until this.childCount){
                val viewHolder = this.getChildViewHolder(getChildAt(index)?:continue)
                if(viewHolder is InvertConsultVoiceViewHolder){
                    viewHolder.updatePlayStatus(event.url,event.type)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the permission manager only when it exists, which needs a row to
        // have started a track first.
        permissionManager?.onActivityResult(activity!!,requestCode,resultCode,data)
    }

}
