/*
 * Hosts a short, non-scrolling nested list of recommended planners inside the live tab. The inner
 * RecyclerView and its adapter are set up once in init. Each call to bindRecommendations then
 * shows or hides the block and hands the planners to the adapter. The "change" control appears
 * only when exactly two planners arrive, and it calls changeFun through one listener kept for the
 * life of the holder.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.adapter.RecommendationLcsAdapter
import sina.com.cn.courseplugin.model.MRecommendationPlanner
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollLinerLayoutManager
import sina.com.cn.courseplugin.ui.view.VerticalItemDecoration

class StarRecommendViewHolder(parent: ViewGroup, private val pageType: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_items_view_star_recommend,parent,false)) {

    private var changeListener : View.OnClickListener? = null
    /**
     * Lazy, so it is created on first use, which happens in init when the adapter is attached.
     */
    private val adapter: RecommendationLcsAdapter by lazy {
        RecommendationLcsAdapter()
    }
    init {
        itemView.findViewById<RecyclerView>(R.id.rv_lcs).layoutManager = NoScrollLinerLayoutManager(parent.context,false)
        itemView.findViewById<RecyclerView>(R.id.rv_lcs).setHasFixedSize(true)
        // The inner list neither scrolls nor takes nested scroll, so the outer list handles all
        // scrolling.
        itemView.findViewById<RecyclerView>(R.id.rv_lcs).isNestedScrollingEnabled = false
        itemView.findViewById<RecyclerView>(R.id.rv_lcs).addItemDecoration(VerticalItemDecoration(Color.parseColor("#E6E6E6"), 1,0,0,false))
        itemView.findViewById<RecyclerView>(R.id.rv_lcs).adapter = adapter
    }

    /**
     * When not logged in this returns at once, leaving the row exactly as the previous bind left
     * it.
     */
    fun bindRecommendations(planners: List<MRecommendationPlanner>?, isLogin: Boolean, changeFun:() -> Unit) {
        if (!isLogin)
            return

        if (changeListener == null){
            changeListener = ChangeClickListener(this, changeFun)
        }

        // The listener is attached before the empty check, so it is set even when the block is
        // about to be hidden.
        itemView.findViewById<RelativeLayout>(R.id.rl_change).setOnClickListener(changeListener)

        // A null or empty list hides the row. The change control is made INVISIBLE rather than
        // GONE, so it keeps its space when the row is shown again.
        if (null == planners || planners.size == 0) {
            itemView.visibility = View.GONE
            itemView.findViewById<RecyclerView>(R.id.rv_lcs).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rl_change).visibility = View.INVISIBLE
        } else {
            itemView.visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(R.id.rv_lcs).visibility = View.VISIBLE
            // Only a list of exactly two shows the change control; one planner, or three or more,
            // keeps it invisible.
            if (planners.size == 2){
                itemView.findViewById<RelativeLayout>(R.id.rl_change).visibility = View.VISIBLE
            }else{
                itemView.findViewById<RelativeLayout>(R.id.rl_change).visibility = View.INVISIBLE
            }
            adapter.refreshData(planners)
        }
    }

}
