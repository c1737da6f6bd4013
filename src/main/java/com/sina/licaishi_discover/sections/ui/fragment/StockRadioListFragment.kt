/*
 * Shows a paged list of audio items in a RecyclerView inside a pull-to-refresh container, with a
 * floating date label that tracks the day of the top visible row. initData wires the list, a
 * scroll listener and the refresh and load-more listeners, then starts the first load. loadData
 * asks DiscoverApis for a page, passing the last item's publish_time when loading more, and the
 * adapter replaces or appends the items. Each view holder binds one item, shows a day label when
 * its date differs from the previous item, and on tap plays or pauses through the MusicPlayer
 * singleton. MusicPlayer play-state events arrive over EventBus and update the play icon of the
 * attached rows.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.InvertConsultCollectionModel
import com.sina.licaishi_discover.model.MultiMediaModel
import com.sina.licaishi_discover.sections.utils.FloatWindowPermissionManager
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.TimeUtils
import com.pelrezo.framework.util.ScreenUtil
import java.math.BigDecimal
import java.util.Date
import kotlinx.android.synthetic.main.fragment_radio_list_layout.*
import kotlinx.android.synthetic.main.item_radio_list_layout.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 股市电台列表
 */
class StockRadioListFragment : BaseFragment() {

    /**
     * Created on the first tap that starts a different audio url, through the adapter callback;
     * until then onActivityResult forwards nothing because of the safe call.
     */
    private var permissionManager: FloatWindowPermissionManager? = null

    //悬浮日历的高度
    private var floatCalendarHeight: Float = 0f

    //当前最上面展示的item
    private var mCurrentPosition: Int = 0

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_radio_list_layout
    }

    override fun initData() {
        // 25dp in pixels, the distance at which an incoming day label starts pushing the floating
        // tv_calendar upward.
        floatCalendarHeight = ScreenUtil.dip2px(context, 25f)

        var mLayoutManager = LinearLayoutManager(rc_list.context, LinearLayoutManager.VERTICAL, false)
        rc_list.layoutManager = mLayoutManager
        // Holders call this lambda only after starting a new url, not when pausing or resuming the
        // current one.
        rc_list.adapter = RadioListAdapter() {
            //开启悬浮窗
            if (permissionManager == null) {
                permissionManager = FloatWindowPermissionManager()
            }
            permissionManager?.showAudioFloatWindow(this@StockRadioListFragment)
        }
        rc_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = rc_list.layoutManager as? LinearLayoutManager
                //头看见的下一个位置的itemPosition
                val topItemHeight = (layoutManager?.findFirstVisibleItemPosition() ?: -1) + 1
                //头看见的下一个位置的itemHolder
                val itemHolder = rc_list.findViewHolderForAdapterPosition(topItemHeight) as? RadioListViewHolder
                // Only a row that starts a new day pushes the floating label; rows without a day
                // label leave its offset unchanged.
                if (itemHolder != null && itemHolder.hasCalendar) {
                    val childAt = layoutManager?.findViewByPosition(topItemHeight)
                    childAt?.let { childView ->
                        if (childView.top <= floatCalendarHeight) {
                            tv_calendar.y = -(floatCalendarHeight - childView.top)
                        } else {
                            tv_calendar.y = 0f
                        }
                    }
                }

                // Runs only when the first visible row changes; it resets the push offset and
                // shows that row's date. A holder not yet attached is null, and dealShowCalendar
                // then shows today's date.
                if (mCurrentPosition != layoutManager?.findFirstVisibleItemPosition()!!) {
                    mCurrentPosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
                    val holder = rc_list.findViewHolderForAdapterPosition(mCurrentPosition) as? RadioListViewHolder
                    tv_calendar.y = 0f
                    dealShowCalendar(holder?.getVoiceModel())
                }
            }
        })
        // Load more starts disabled; onSuccess turns it on only when a page has more than 5 items.
        srl_root.setEnableLoadMore(false)
        srl_root.setEnableRefresh(true)
        srl_root.setOnLoadMoreListener {
            loadData(false)
        }

        srl_root.setOnRefreshListener {
            loadData(true)
        }
        // The first load counts as a refresh, so the adapter replaces its list and the floating
        // label takes the first item's date.
        loadData(true)
    }

    /**
     * 显示日历控件
     */
    private fun dealShowCalendar(voiceModel: MultiMediaModel?) {
        // A null model shows today's date; any parse failure is swallowed and leaves the previous
        // label text in place.
        try {
            if (voiceModel == null) {
                tv_calendar.text = TimeUtils.dateFormat.format(Date())
            } else {
                tv_calendar.text = TimeUtils.dateFormat.format(TimeUtils.dateTimeFormat.parse(voiceModel?.publish_time ?: ""))
            }
        } catch (e: Exception) {
        }
    }


    /***
     * 加载数据
     * @param refresh 上拉加载还是下拉刷新
     */
    private fun loadData(refresh: Boolean) {
        // When loading more, the last item's publish_time is the paging cursor; a refresh sends
        // null to get the newest page.
        val time: String? = if (!refresh) (rc_list.adapter as RadioListAdapter).getLastMediaTime() else null
        ProgressDialogUtil.showLoading(activity)
        DiscoverApis.getRadioList(activity, time, null, object : ResponseCallback<InvertConsultCollectionModel>() {

            override fun onFailure(code: Int, msg: String?) {
                ProgressDialogUtil.dismiss(activity)
                srl_root?.finishRefresh()
                srl_root?.finishLoadMore()
                showContentOrEmpty()
                ToastUtil2.showToast(msg)
            }

            override fun onSuccess(invertConsultCollectionModel: InvertConsultCollectionModel?) {
                ProgressDialogUtil.dismiss(activity)
                srl_root?.finishRefresh()
                srl_root?.finishLoadMore()

                // Returns early once the view is gone, after the dialog and the refresh indicators
                // have already been closed.
                var adapter = rc_list?.adapter as? RadioListAdapter ?: return
                // An empty page leaves the current list as it is, even on refresh, because
                // updateData is skipped.
                if ((invertConsultCollectionModel?.audios?.size ?: 0) > 0) {
                    adapter.updateData(invertConsultCollectionModel?.audios, refresh)
                }

                if (refresh) {
                    //下拉刷新的时候把时间抽置为第一个电台列表的时间
                    dealShowCalendar(adapter.getFirstData())
                }
                // Example: a page of 10 items keeps load more on; a page of 5 or fewer turns it
                // off as the last page.
                srl_root?.setEnableLoadMore((invertConsultCollectionModel?.audios?.size ?: 0) > 5)

                showContentOrEmpty()
            }
        })
    }

    /**
     * 判断显示内容还是空列表提示
     */
    private fun showContentOrEmpty() {
        // The count comes from the adapter, so a failed first load shows the empty layout, while a
        // failed later load keeps the existing rows.
        if ((rc_list?.adapter?.itemCount ?: 0) > 0) {
            showContentLayout()
        } else {
            showEmptyLayout("")
        }
    }

    private fun showAudioFloatWindow() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionManager?.onActivityResult(activity!!, requestCode, resultCode, data)
    }

    //音频播放的状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicPlayer.VoicePlayEvent) {
        // Only attached child views are visited; rows scrolled off screen pick up the player state
        // from MusicPlayer when onBindData runs again.
        for (i in 0 until rc_list.childCount) {
            if (null != rc_list.getChildAt(i)) {
                val holder = rc_list.getChildViewHolder(rc_list.getChildAt(i)) as RadioListViewHolder
                holder.updatePlayStatus(event.url, event.type)
            }
        }
    }

    /**
     * @description 显示空页面
     */
    override fun showEmptyLayout(text: String) {
        // The first call inflates the stub and keeps the inflated view; later calls only make that
        // view visible again. The progress, content and reload layouts are hidden each time.
        val emptyLayout: View? = base_empty_layout
        if (emptyLayout != null) {
            emptyLayout.visibility = View.VISIBLE
        } else {
            val emptyStub: ViewStub? = base_empty_stub
            if (emptyStub != null) {
                base_empty_layout = emptyStub.inflate()
            }
        }
        base_progress_layout?.visibility = View.GONE
        base_content_layout?.visibility = View.GONE
        base_reload_layout?.visibility = View.GONE
    }

    override fun reloadData() {
    }

    private class RadioListAdapter(var callback: () -> Unit) : RecyclerView.Adapter<RadioListViewHolder>() {

        /**
         * Stays null until the first non-empty updateData, so itemCount reports 0 until then.
         */
        private var mDataList: ArrayList<MultiMediaModel>? = null

        fun getFirstData() = mDataList?.firstOrNull()

        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        fun getLastMediaTime(): String? {
            // Reads the last item, so it needs a non-empty list; load more is only enabled after a
            // page has been loaded.
            return mDataList?.get(itemCount - 1)?.publish_time
        }

        /**
         * Null or empty data is ignored, so a refresh that returns nothing does not clear the old
         * rows.
         */
        fun updateData(data: List<MultiMediaModel>?, refresh: Boolean = false) {
            if (data != null && data.isNotEmpty()) {
                if (mDataList == null) {
                    mDataList = ArrayList()
                }
                if (refresh) {
                    mDataList?.clear()
                }
                mDataList?.addAll(data)
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: RadioListViewHolder, position: Int) {
            val model = mDataList?.get(position)
            val lastModel = mDataList?.getOrNull(position - 1)
            var showCalendar = false
            try {
                // Compares the part of publish_time before the first space with the previous
                // item's. The first row has no previous item, so it shows a label whenever it has
                // a publish_time. If both values are null, no label is shown.
                showCalendar = !TextUtils.equals(model?.publish_time?.split(" ")?.get(0), lastModel?.publish_time?.split(" ")?.get(0))
            } catch (e: Exception) {
            }
            holder.onBindData(mDataList?.get(position), showCalendar)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioListViewHolder {
            // Inflated without a parent, which is why the holder sets its own layout params in
            // init.
            return RadioListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_radio_list_layout, null, false), callback)
        }

    }

    private class RadioListViewHolder(itemView: View, callback: () -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on each bind; the scroll listener reads it to decide whether this row pushes the
         * floating label.
         */
        var hasCalendar: Boolean = false
        private var mVoiceModel: MultiMediaModel? = null

        init {
            // Needed because the item layout is inflated with a null parent and so has no
            // RecyclerView layout params of its own.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.setOnClickListener {
                dealVoicePlay(callback)
            }
        }

        fun getVoiceModel(): MultiMediaModel? {
            return mVoiceModel
        }

        /**
         * Only TYPE_PLAYING shows the playing drawable; pause, idle and any other type show the
         * normal one.
         */
        private fun dealPlayStatus(curPlayStatus: String = MusicPlayer.TYPE_IDLE) {
            if (curPlayStatus == MusicPlayer.TYPE_PLAYING) {
                itemView.iv_voice_item.setImageResource(R.drawable.ic_audio_play)
            } else if (curPlayStatus == MusicPlayer.TYPE_PAUSE) {
                itemView.iv_voice_item.setImageResource(R.drawable.ic_audio_normal)
            } else {
                itemView.iv_voice_item.setImageResource(R.drawable.ic_audio_normal)
            }
        }

        private fun dealVoicePlay(callback: () -> Unit) {
            mVoiceModel?.video_data?.let {
                // Tapping the row that holds the player's current url toggles between pause and
                // resume; any other non-empty url starts new playback.
                if (TextUtils.equals(it.url, MusicPlayer.getInstance().playUrl)) {
                    if (MusicPlayer.getInstance().isPlaying) {
                        MusicPlayer.getInstance().pause()
                    } else {
                        MusicPlayer.getInstance().resumePlay()
                    }
                } else if (!TextUtils.isEmpty(it.url)) {
                    MusicPlayer.getInstance().playUrl(it.url, position, null)
                    // Parsed through Float so decimal strings work, e.g. "125.6" gives 125; a
                    // missing or unparsable duration becomes 100.
                    val durationSecond = try {
                        it.duration?.toFloat()?.toInt() ?: 100
                    } catch (e: Exception) {
                        100
                    }
                    AudioFloatManager.getInstance().updatePlayInfo(it.url, mVoiceModel?.title, mVoiceModel?.image, durationSecond)
                    MusicPlayer.getInstance().pause()
                    MusicPlayer.getInstance().playUrl(it.url, position, null)
                    // The float-window callback runs only on this new-url branch, after the float
                    // manager has received this item's title, image and duration.
                    callback()
                }
            }
        }


        fun onBindData(voiceModel: MultiMediaModel?, showCalendar: Boolean = false) {
            // A null model returns before any field is set, so the row keeps whatever it showed
            // before.
            if (voiceModel == null) return
            this.mVoiceModel = voiceModel
            this.hasCalendar = showCalendar
            if (showCalendar) {
                //显示日历控件
                itemView.tv_calendar.text = voiceModel.publish_time
                try {
                    itemView.tv_calendar.text = TimeUtils.dateFormat.format(TimeUtils.dateTimeFormat.parse(voiceModel?.publish_time ?: ""))
                } catch (e: Exception) {
                }

                itemView.tv_calendar.visibility = View.VISIBLE
                // When a row shows a day label, its top axis line is hidden and the label takes
                // its place.
                itemView.tv_axis_top.visibility = View.GONE
            } else {
                itemView.tv_calendar.text = ""
                itemView.tv_calendar.visibility = View.GONE
                itemView.tv_axis_top.visibility = View.VISIBLE
            }

            itemView.tv_time.text = voiceModel?.publish_time
            try {
                itemView.tv_time.text = TimeUtils.timeFormat.format(TimeUtils.dateTimeFormat.parse(voiceModel?.publish_time ?: ""))
            } catch (e: Exception) {
            }
            itemView.tv_title.text = voiceModel?.title

            itemView.tv_author_name.text = voiceModel?.author?.author_name

            // Example: hit_count "12345" gives 1.2345, which is rounded half-up to "1.2万"; values
            // under 10000 or non-numeric strings are shown as they came.
            var listenerNum: String? = voiceModel?.hit_count
            try {
                val viewCountLong = voiceModel?.hit_count?.toDouble() ?: 0.0

                if (viewCountLong >= 10000) {
                    listenerNum = BigDecimal.valueOf(viewCountLong / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万"
                }
            } catch (e: Exception) {
            }
            itemView.ntv_listener_num.setText(listenerNum)

            // The icon is taken from the singleton player at bind time, so a recycled row shows
            // the current play state of its own url.
            voiceModel?.video_data?.let {
                if (TextUtils.equals(it.url, MusicPlayer.getInstance().playUrl)) {
                    if (MusicPlayer.getInstance().isPlaying) {
                        dealPlayStatus(MusicPlayer.TYPE_PLAYING)
                    } else {
                        dealPlayStatus(MusicPlayer.TYPE_PAUSE)
                    }
                } else {
                    dealPlayStatus(MusicPlayer.TYPE_IDLE)
                }
            }

            Glide.with(itemView.context)
                    .load(voiceModel.image)
                    .transform(GlideFixRoundTransform(itemView.context, 4, false, false, false, false))
                    .into(itemView.iv_icon)
        }

        fun updatePlayStatus(url: String?, type: String) {
            // An event changes only the row whose audio url matches the event's url; other rows
            // keep their icon.
            if (TextUtils.equals(url, mVoiceModel?.video_data?.url)) {
                dealPlayStatus(type)
            }
        }
    }
}
