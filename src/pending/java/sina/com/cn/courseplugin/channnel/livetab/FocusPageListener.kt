/*
 * Moves the focus notice row's page indicator to each newly selected page; scroll progress and
 * scroll-state changes are ignored.
 */
package sina.com.cn.courseplugin.channnel.livetab

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.view.PagerIndicatorView
import sina.com.cn.courseplugin.ui.cover.CoverView

class FocusPageListener(private val holder: FocusAdvanceNoticeViewHolder) : CoverView.OnPageChangeListener{

    override fun onScrolled(position: Int, positionOffset: Int) {
        
    }

    override fun onSelected(index: Int) {
        holder.itemView.findViewById<PagerIndicatorView>(R.id.indicator).update(index)
    }

    override fun onScrollStateChanged(state: Int) {
    }

}
