/*
 * Lists media items, each with a title, an optional image and a publish time, and routes taps to a
 * callback: items of type "video" report their news_id, and all others report their detailLink.
 * Data comes in through setData, which replaces the list, or addData, which appends to it; both
 * ignore null and redraw every row. lastPublishTime exposes the publish_time of the last item in
 * the list. Each holder chooses between two time labels depending on whether the item has an
 * image.
 */
package com.sina.licaishi.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.model.MultiMediaModel
import com.sina.licaishilibrary.ui.view.RoundedImageView
import com.pelrezo.framework.util.TimeUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class LcsInvertDynamicAdapter(
        context: Context,
        listener: LcsInvertDynamicCallBack
) :
        RecyclerView.Adapter<LcsInvertDynamicAdapter.LcsInvertDynamicViewHolder>() {
    /**
     * The elements of callers' lists are copied in with addAll, so later changes to those lists do
     * not reach the adapter.
     */
    private val mData: MutableList<MultiMediaModel> = ArrayList()
    var mInflater: LayoutInflater
    private val context: Context
    private var mListener: LcsInvertDynamicCallBack
    /**
     * Appends to the list, but still redraws every row through notifyDataSetChanged rather than
     * notifying only the inserted range.
     */
    fun addData(data: List<MultiMediaModel>?) {
        if (data == null) {
            return
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Null when the list is empty; otherwise the last item's publish_time, where the !! throws if
     * that item has none.
     */
    val lastPublishTime: String?
        get() = if (mData.size == 0) {
            null
        } else mData[mData.size - 1].publish_time!!

    fun setData(data: List<MultiMediaModel>?) {
        if (data == null) {
            return
        }
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LcsInvertDynamicViewHolder, position: Int) {
        holder.bindData(mData[position], context, mListener)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): LcsInvertDynamicViewHolder {
        val view: View = mInflater.inflate(
                R.layout.invert_dynamic_item_layout,
                parent, false
        )
        return LcsInvertDynamicViewHolder(view)
    }

    interface LcsInvertDynamicCallBack {
        fun onDynamicClickCallBack(url: String)
        fun onDynamicVideoClickCallBack(id: String)
    }

    class LcsInvertDynamicViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        fun bindData(
                model: MultiMediaModel,
                context: Context,
                callBack: LcsInvertDynamicCallBack
        ) {
            // With no image, the image view and its time label are hidden and the separate time
            // label is shown instead. The else branch reverses this, so every bind sets all three
            // visibilities, which reused holders depend on.
            if (TextUtils.isEmpty(model.image)) {
                itemView.findViewById<RoundedImageView>(R.id.invert_dynamic_item_riv).visibility =
                        View.GONE
                itemView.findViewById<TextView>(R.id.invert_dynamic_item_time_tv).visibility =
                        View.GONE
                itemView.findViewById<TextView>(R.id.invert_dynamic_item_time_gone_tv).visibility =
                        View.VISIBLE
                itemView.findViewById<TextView>(R.id.invert_dynamic_item_time_gone_tv).text = formatPublishTime(model.publish_time)
            } else {
                itemView.findViewById<RoundedImageView>(R.id.invert_dynamic_item_riv).visibility =
                        View.VISIBLE
                itemView.findViewById<TextView>(R.id.invert_dynamic_item_time_tv).visibility =
                        View.VISIBLE
                GlideApp.with(context).load(model.image)
                        .into(itemView.findViewById<RoundedImageView>(R.id.invert_dynamic_item_riv))
                itemView.findViewById<TextView>(R.id.invert_dynamic_item_time_tv).setText(formatPublishTime(model.publish_time))
                itemView.findViewById<TextView>(R.id.invert_dynamic_item_time_gone_tv).visibility =
                        View.GONE
            }
            itemView.findViewById<TextView>(R.id.invert_dynamic_item_content).text = model.title
            // A new listener is attached on each bind so that it captures the current model; the
            // !! throws if the field chosen for that type is null.
            itemView.setOnClickListener(View.OnClickListener { view ->
                if ("video" == model.type) {
                    callBack.onDynamicVideoClickCallBack(model.news_id!!)
                } else {
                    callBack.onDynamicClickCallBack(model.detailLink!!)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
        }

        /**
         * Parses the time with TimeUtils.PARSE_FORMAT and reformats it with DISPLAY_FORMAT. Null
         * or unparsable input gives an empty string, which blanks the label.
         */
        private fun formatPublishTime(time: String?): String {
            if (time == null) {
                return ""
            }
            return try {
                TimeUtils.DISPLAY_FORMAT.format(TimeUtils.PARSE_FORMAT.parse(time))
            } catch (e: ParseException) {
                ""
            }
        }

        /**
         * Parses a month-day-time string and returns its epoch milliseconds as text. Because the
         * pattern has no year, SimpleDateFormat fills in 1970, so "03-01 00:00:00" maps to a
         * moment in early 1970. A parse failure prints the stack trace and returns an empty
         * string.
         */
        fun getStrTime(timeStamp: String?): String {
            val sdf = SimpleDateFormat("MM-dd HH:mm:ss")
            var date: Date? = null
            try {
                date = sdf.parse(timeStamp)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return if (null != date) {
                "" + date.time
            } else {
                ""
            }
        }
    }

    /**
     * Runs after the property initialisers; the inflater is bound to the constructor context, not
     * to each parent.
     */
    init {
        mInflater = LayoutInflater.from(context)
        this.context = context
        mListener = listener
    }
}
