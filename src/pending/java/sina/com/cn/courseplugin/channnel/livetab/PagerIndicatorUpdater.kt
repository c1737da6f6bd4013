/*
 * Keeps the page indicator in a notice holder's item view in step with the cover view. Each
 * selected page index is passed to the indicator's update, and scroll callbacks are ignored.
 */
package sina.com.cn.courseplugin.channnel.livetab

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.view.PagerIndicatorView
import sina.com.cn.courseplugin.ui.cover.CoverView

class PagerIndicatorUpdater(
        private val holder: GoldDurationAdvanceNoticeViewHolder
): CoverView.OnPageChangeListener {
    override fun onSelected(position: Int) {
        holder.itemView.findViewById<PagerIndicatorView>(R.id.indicator).update(position)
    }

    override fun onScrollStateChanged(state: Int) {
    }

    override fun onScrolled(dx: Int, dy: Int) {
    }
}
