/*
 * Shows live items from datas, and every row uses the one view type that canSpecial selects.
 * Normal and no-login rows receive the click listener. updateDatas refills the same list object in
 * place and then redraws every row.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeIndexLiveModel
import com.sina.licaishi_discover.sections.ui.home.LcsHomeAttenttionFragment
import com.sina.licaishi_discover.sections.ui.viewhodler.HomeNoLoginViewHolder
import com.sina.licaishi_discover.sections.ui.viewhodler.HomeNormalViewHolder
import com.sina.licaishi_discover.sections.ui.viewhodler.HomeSpecialViewHolder
import java.util.ArrayList

class HomeLiveAdapter(
    var context: Context?,
    var canSpecial: Boolean,
    var datas: ArrayList<LcsHomeIndexLiveModel>?,
    var listener: LcsHomeAttenttionFragment.OnClickOptionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        const val TYPE_NORMAL_LIVE = 0
        const val TYPE_SPECIAL_LIVE = 1
        const val TYPE_NO_LOGIN = 2
    }


    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    /**
     * The type depends only on canSpecial and never on position: true gives TYPE_NO_LOGIN for
     * every row, and false gives TYPE_NORMAL_LIVE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (canSpecial) {
            TYPE_NO_LOGIN
        } else {
            TYPE_NORMAL_LIVE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding goes by the holder's class, not by the view type; datas is non-null whenever
        // getItemCount is above zero.
        if (holder is HomeNormalViewHolder) {
            holder.bindData(datas?.get(position))
        } else if (holder is HomeSpecialViewHolder) {
            holder.bindData(datas?.get(position))
        } else if (holder is HomeNoLoginViewHolder) {
            holder.bindData(datas?.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 or 1 falls through to the no-login layout.
        return when (viewType) {
            TYPE_NORMAL_LIVE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lcs_home_recommand_layout, parent, false)
                HomeNormalViewHolder(view, listener)
            }
            TYPE_SPECIAL_LIVE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lcs_home_special_living, parent, false)
                HomeSpecialViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lcs_home_nologin_living, parent, false)
                HomeNoLoginViewHolder(view, listener)
            }
        }
    }

    fun updateDatas(dt: ArrayList<LcsHomeIndexLiveModel>?) {
        // Null or empty input is ignored, so this method cannot clear the list; otherwise the list
        // given to the constructor is cleared and refilled rather than replaced.
        if (dt.isNullOrEmpty()) {
            return
        }
        if (datas == null) datas = ArrayList()
        datas?.clear()
        datas?.addAll(dt)
        notifyDataSetChanged()
    }

}
