/*
 * Restyles one tab title as the pager selection changes. The selected title becomes bold, 17sp and
 * dark grey, and a deselected one normal, 15sp and lighter grey. The enter and leave callbacks are
 * empty, so the change is immediate rather than blended during a swipe.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.sina.licaishi.commonuilib.indicator.CommonPagerTitleView

class TitleStyleListener internal constructor(titleText: TextView) : CommonPagerTitleView.OnPagerTitleChangeListener {
    private val titleText : TextView = titleText;
    /**
     * No per-frame styling happens while scrolling; only the selection callbacks change the text.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }


    override fun onSelected(index: Int, totalCount: Int) {
        titleText.apply{
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 17f
            setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        titleText.apply{
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textSize = 15f
            setTextColor(Color.parseColor("#808080"))
        }
    }
}
