/*
 * Supplies an ExpandableListView with a programme schedule: each group is a ProgramGroupModel
 * shown as a date header, and its children are ProgramChildModel entries drawn as a timeline of
 * dots. setDataList fills groupData, and the list then calls getGroupView and getChildView. Those
 * inflate a row or reuse one, with its holder kept in the view tag, and bind the model.
 * getGroupView also records each group's indicator ImageView in mIndicators by position, which
 * setIndicatorState needs before it can swap the expand or collapse icon. A group status of 1
 * gives the "today" styling, a child live of 1 gives the live styling, and onGroupExpanded is
 * forwarded to the registered OnGroupExpandedListener.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.graphics.Color
import android.graphics.Typeface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sina.licaishi.R
import com.sina.licaishi.model.kotlin.ProgramChildModel
import com.sina.licaishi.model.kotlin.ProgramGroupModel
import pl.droidsonroids.gif.GifDrawable

internal class ProgramExpandListAdapter : BaseExpandableListAdapter() {
    /**
     * setDataList clears and refills this same list instance instead of replacing it, so any
     * outside holder of the reference sees the new contents.
     */
    var groupData: MutableList<ProgramGroupModel> = mutableListOf()
    private val TAG: String = "ProgramExpandAdapter"
    /**
     * Keyed by group position and overwritten on every getGroupView, so it holds the indicator
     * last bound for that position; because rows are recycled, one ImageView can sit under several
     * keys.
     */
    private val mIndicators = SparseArray<ImageView>()
    private var mOnGroupExpandedListener: OnGroupExpandedListener? = null

    /**
     * Looks up a child row's views once; getChildView stores it in the row's tag so recycled rows
     * skip findViewById.
     */
    private class ChildViewHolder(convertView: View) {
        internal var itemView: View = convertView

        internal var viewCircleTop: View = convertView.findViewById(R.id.v_circle_top)
        internal var viewCircleState: View = convertView.findViewById(R.id.v_circle_state)
        internal var viewCircleBottom: View = convertView.findViewById(R.id.v_circle_bottom)
        internal var tvTitle: TextView
        internal var tvProgramState: TextView
        internal var tvProgramTitle: TextView
        internal var tvTradeState: TextView
        internal var tvTime: TextView
        internal var playGif: ImageView


        init {
            tvTitle = convertView.findViewById(R.id.tv_program_name) as TextView
            tvProgramState = convertView.findViewById(R.id.tv_program_state) as TextView
            tvProgramTitle = convertView.findViewById(R.id.tv_program_name) as TextView
            tvTradeState = convertView.findViewById(R.id.tv_trade_state) as TextView
            tvTime = convertView.findViewById(R.id.tv_time_stage) as TextView
            playGif = convertView.findViewById(R.id.play_gif) as ImageView
        }

        /**
         * A null model sets every text to null and falls into the non-live branch, since null == 1
         * is false.
         */
        fun bindData(programChildModel: ProgramChildModel?, showPrePoint: Boolean, showNextPoint: Boolean) {
            tvTitle.text = programChildModel?.title
            tvTime.text = programChildModel?.time
            tvProgramTitle.text = programChildModel?.title
            tvTradeState.text = programChildModel?.column
            // Only live == 1 counts as live; 0, any other value or null shows the "预告" styling.
            if (programChildModel?.live == 1) {
                viewCircleState.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_program_state_play)
                tvTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.program_un_living))
                tvProgramTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.program_living))
                tvProgramState.setTextColor(Color.parseColor("#FF484A"))
                tvProgramState.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvProgramState.text = "直播中"
                // The next two lines require play_gif's drawable to be a GifDrawable, or the cast
                // throws; in that library a loop count of 0 means repeat without end.
                playGif.visibility = View.VISIBLE
                (playGif.drawable as GifDrawable).setLoopCount(0)
                (playGif.drawable as GifDrawable).start()
            } else {
                // Every attribute changed in the live branch is set again here, because a recycled
                // row may still carry live colours, bold text or a visible GIF.
                viewCircleState.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_program_state_no_play)
                tvTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                tvProgramTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.program_un_living))
                tvProgramState.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                tvProgramState.text = "预告"
                tvProgramState.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                playGif.visibility = View.GONE
            }
            // Both visibility states are set explicitly for recycled rows; INVISIBLE rather than
            // GONE keeps the dot's space so the timeline circles stay aligned.
            if (!showPrePoint) {
                //第一个小圆点不显示
                viewCircleTop.visibility = View.INVISIBLE
            } else {
                viewCircleTop.visibility = View.VISIBLE
            }
            if (!showNextPoint) {
                //最后一个小圆点不显示
                viewCircleBottom.visibility = View.INVISIBLE
            } else {
                viewCircleBottom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holds the header row's views; getGroupView keeps it in the row tag and reads ivIndicator to
     * fill mIndicators.
     */
    private class GroupViewHolder(convertView: View) {
        internal var itemView: View = convertView
        internal var tvDate: TextView
        internal var ivIndicator: ImageView
        internal var groupView: View
        internal var divideView: View

        init {
            tvDate = convertView.findViewById(R.id.tv_date)
            ivIndicator = convertView.findViewById(R.id.iv_indicator)
            groupView = convertView.findViewById(R.id.ll_program_group) as View
            divideView = convertView.findViewById(R.id.v_group_divide) as View
        }

        fun bindData(programGroupModel: ProgramGroupModel?,position: Int) {
            tvDate.text = programGroupModel?.time
            // Position is the group index, so only the first header hides its top divider; every
            // other header shows it again, which matters for recycled rows.
            if (position == 0) {
                //第一个group不显示上半部分分割线
                divideView.visibility = View.GONE
            } else {
                divideView.visibility = View.VISIBLE
            }
            // A null model or null status is treated as not 1 and gets the ordinary grey styling.
            if (programGroupModel?.status == 1) {
                tvDate.setTextColor(ContextCompat.getColor(itemView.context, R.color.program_living))
                groupView.setBackgroundResource(R.drawable.bg_program_group_today)
            } else {
                tvDate.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                groupView.setBackgroundResource(R.drawable.bg_program_group_others)
            }
        }
    }


    /**
     * Returns null when the group has no child list; getChildrenCount reports 0 for that case, so
     * the list does not ask for such a child.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return groupData[groupPosition].list?.get(childPosition)
    }

    /**
     * Ids are plain positions, unique only within one group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val viewHolder: ChildViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_program_child, parent, false)
            viewHolder = ChildViewHolder(convertView)
            convertView!!.tag = viewHolder
        } else {
            viewHolder = convertView.getTag() as ChildViewHolder
        }
        // The dot flags come from the list size: for 3 children, child 0 gets (false, true), child
        // 1 (true, true), child 2 (true, false); for a single child, size - 1 is 0, so both dots
        // are hidden.
        viewHolder.bindData(
                groupData[groupPosition].list?.get(childPosition),
                groupData[groupPosition].list?.size?.minus(1) != 0 && childPosition != 0,
                groupData[groupPosition].list?.size?.minus(1) != 0 && childPosition != groupData[groupPosition].list
                        ?.size?.minus(1))
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null child list counts as an empty group.
        return groupData[groupPosition].list?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupData[groupPosition];
    }

    override fun getGroupCount(): Int {
        return groupData.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * @param groupPosition 组的索引
     * @param isExpanded group是否展开
     * @param convertView View，长得看上去有点像布局文件
     * @param parent ViewGroup
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val viewHolder: GroupViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_program_group, parent, false)
            viewHolder = GroupViewHolder(convertView)
            convertView!!.tag = viewHolder
        } else {
            viewHolder = convertView.getTag() as GroupViewHolder
        }
        // Binding comes first, then the indicator is recorded and its icon set from isExpanded, so
        // a recycled header never keeps another group's icon state.
        viewHolder.bindData(groupData[groupPosition], groupPosition)
        mIndicators.put(groupPosition, viewHolder.ivIndicator)
        setIndicatorState(groupPosition, isExpanded)
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        val message = "onGroupCollapsed  called with: groupPosition = [$groupPosition]"
    }

    /**
     * Called by the ExpandableListView when a group opens; it only reaches the listener if
     * setOnGroupExpandedListener was called.
     */
    override fun onGroupExpanded(groupPosition: Int) {
        val message = "onGroupExpanded called with: groupPosition = [$groupPosition]"
        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener!!.onGroupExpanded(groupPosition)
        }
    }

    /**
     * A null argument leaves the current data and views unchanged; otherwise the elements are
     * copied in and every row is redrawn.
     */
    fun setDataList(dataList: List<ProgramGroupModel>?) {
        if (dataList != null) {
            groupData.clear()
            groupData.addAll(dataList)
            notifyDataSetChanged()
        }
    }

    /**
     * Needs getGroupView to have run for this position first, since the icon is looked up in
     * mIndicators; expanded shows a "shrink" icon, collapsed an "expand" one.
     */
    fun setIndicatorState(groupPosition: Int, isExpanded: Boolean) {
        if (isExpanded) {
            setExpandState(groupPosition)
        } else {
            setCollapsedState(groupPosition)
        }
    }

    /**
     * status ?: 0 != 1 parses as (status ?: 0) != 1, so a null status gets the ordinary icon and
     * only 1 gets the "now" icon.
     */
    private fun setCollapsedState(groupPosition: Int) {
        if (groupData[groupPosition].status ?: 0 != 1) {
            mIndicators.get(groupPosition).setImageResource(R.drawable.program_expand)
        } else {
            mIndicators.get(groupPosition).setImageResource(R.drawable.program_now_expand)
        }
    }

    private fun setExpandState(groupPosition: Int) {
        if (groupData[groupPosition].status ?: 0 != 1) {
            mIndicators.get(groupPosition).setImageResource(R.drawable.program_shrink)
        } else {
            mIndicators.get(groupPosition).setImageResource(R.drawable.program_now_shrink)
        }
    }

    fun setOnGroupExpandedListener(onGroupExpandedListener: OnGroupExpandedListener) {
        this.mOnGroupExpandedListener = onGroupExpandedListener
    }

    /**
     * Implemented by the caller to react after a group is expanded, for example to collapse others
     * or scroll.
     */
    internal interface OnGroupExpandedListener {
        fun onGroupExpanded(groupPosition: Int)
    }

}
