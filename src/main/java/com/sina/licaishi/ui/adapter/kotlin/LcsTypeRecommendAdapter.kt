/*
 * Binds recommended-person beans into item_lcs_type_recommend cells showing avatar, name and
 * summary, with a null name or summary shown as empty text. A tap opens that person's home page
 * for a result with request code 10001. setItems replaces the list and redraws all cells.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.model.LcsTypeListBean.RecomPlannerBean
import com.sina.licaishi.turn2control.ActivityTurn2Control

class LcsTypeRecommendAdapter(val context: Context, var data: List<RecomPlannerBean>, var source: String?) : RecyclerView.Adapter<RecommendHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    fun setItems(list: List<RecomPlannerBean>) {
        this.data = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecommendHolder, position: Int) {
        val bean = data[position]
        LcsImageLoader.loadCircleImage(holder.imgAvatar, bean.image)
        holder.tvName.text = bean.name ?: ""
        holder.tvDes.text = bean.summary ?: ""
        // The listener captures bean, so a tap acts on the item bound at that time.
        holder.itemView.setOnClickListener {
            ActivityTurn2Control.turn2LcsPersonHomePageForResult(context, bean.p_uid, 10001)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_lcs_type_recommend, parent, false)
        return RecommendHolder(view)
    }

}
