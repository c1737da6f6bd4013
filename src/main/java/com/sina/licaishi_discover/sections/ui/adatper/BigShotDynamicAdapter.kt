/*
 * Shows a feed of dynamic posts and picks one of five row layouts for each item from its content.
 * getItemViewType checks video, then audio, then image count, and onCreateViewHolder inflates the
 * matching holder. Each holder gets the fragment's listener, and only the voice holder also gets
 * this adapter. Holders derived from BaseLcsHomeDynamicViewHolder bind their own data, and they
 * attach or detach a message listener as they enter or leave the window. updateDatas either
 * replaces or appends items and then redraws everything.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.sections.ui.home.LcsHomeBigShotDynamicFragment
import com.sina.licaishi_discover.sections.ui.viewhodler.BaseLcsHomeDynamicViewHolder
import com.sina.licaishi_discover.sections.ui.viewhodler.LcsHomeDefaultViewHolder
import com.sina.licaishi_discover.sections.ui.viewhodler.LcsHomeDynamicMorePicViewHolder
import com.sina.licaishi_discover.sections.ui.viewhodler.LcsHomeDynamicOnePicViewHolder
import com.sina.licaishi_discover.sections.ui.viewhodler.LcsHomeVideoViewHolder
import com.sina.licaishi_discover.sections.ui.viewhodler.LcsHomeVoiceViewHolder

class BigShotDynamicAdapter(activity: FragmentActivity?, var listener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only from the constructor argument and may stay null.
     */
    var activity: FragmentActivity? = null

    init {
        this.activity = activity
    }

    /**
     * Null until the first non-empty updateDatas call creates it. getItemCount reads 0 while it is
     * null.
     */
    var mDatas: ArrayList<LcsHomeBigShotDynamicInfo>? = null

    /**
     * Row types returned by getItemViewType. Any other value, including the default 0, gets the
     * default layout.
     */
    companion object {
        const val TYPE_DYNAMIC_ONE_PIC = 1 //单张照片动态
        const val TYPE_DYNAMIC_MORE_PIC = 2 //多张照片动态
        const val TYPE_VIDEO = 4 //视频
        const val TYPE_VOICE = 16 //音频

    }

    /**
     * Pairs with onViewDetachedFromWindow, so a holder's listener is active only while its row is
     * on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is BaseLcsHomeDynamicViewHolder) {
            holder.attachedQuoMsgListener()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseLcsHomeDynamicViewHolder) {
            holder.deAttachQuoMsgListener()
        }
    }


    /**
     * Order matters: a non-blank video_id wins over everything, then a non-empty radio_url, then
     * images. An item with both a video and 3 images is therefore TYPE_VIDEO, and one with 3
     * images alone is TYPE_DYNAMIC_MORE_PIC.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mDatas?.get(position)
        if (!item?.info?.video_id.isNullOrBlank()) {
            return TYPE_VIDEO
        }
        if (item?.info?.radio_url?.isNotEmpty() == true) {
            return TYPE_VOICE
        }
        //展示图片数量规则： 1张图片显示单图布局，1张以上显示多图布局
        val images = item?.info?.images
        if (images?.size == 1) {
            return TYPE_DYNAMIC_ONE_PIC
        }
        if ((images?.size ?: 0) > 1) {
            return TYPE_DYNAMIC_MORE_PIC
        }
        // Null or empty images, or a null item, fall back to the adapter default type 0.
        return super.getItemViewType(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_VIDEO -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lcs_home_video, parent, false)
                return LcsHomeVideoViewHolder(itemView, listener)
            }
            TYPE_VOICE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lcs_home_voice, parent, false)
                return LcsHomeVoiceViewHolder(itemView,this, listener)
            }
            TYPE_DYNAMIC_ONE_PIC -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lcs_home_dynamic_one, parent, false)
                return LcsHomeDynamicOnePicViewHolder(itemView, listener)
            }
            TYPE_DYNAMIC_MORE_PIC -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lcs_home_dynamic_more, parent, false)
                return LcsHomeDynamicMorePicViewHolder(itemView, listener)
            }
        }
        // Reached for any viewType not matched above.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lcs_home_default, parent, false)
        return LcsHomeDefaultViewHolder(itemView, listener)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders outside BaseLcsHomeDynamicViewHolder are left unbound.
        when (holder) {
            is BaseLcsHomeDynamicViewHolder -> holder.bindData(mDatas?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    fun updateDatas(datas: ArrayList<LcsHomeBigShotDynamicInfo>?, refresh: Boolean) {
        // A null or empty list returns early even when refresh is true, so the current items stay
        // shown.
        if (datas == null || datas.isEmpty()) return
        if (null == mDatas) {
            mDatas = ArrayList()
        }
        // refresh clears and refills the same list instance. Otherwise, with 10 items present and
        // 5 passed in, the list grows to 15.
        if (refresh) {
            mDatas?.clear()
            mDatas?.addAll(datas)
        } else {
            mDatas?.addAll(datas)
        }
        notifyDataSetChanged()
    }


}
