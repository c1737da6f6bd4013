/*
 * Shows a live section with four pages in a ViewPager tied to a TabLayout. The pages and their
 * titles depend on the course service's isExtension flag. onViewCreated builds the set once, and
 * onResume rebuilds it in place when that flag no longer matches the one it was built for. Each
 * tab gets a custom TextView: the selected tab is 23 bold, the others 16 normal.
 * TabSelectedListener keeps that styling in step and reports a click event for each selection.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R

/**
 * 首页 直播 tab
 */

class HomeLiveTabFragment : Fragment() {


    /**
     * When true, the next onResume skips the rebuild check; onResume sets it back to false at its
     * end in every case.
     */
    private var pendingRefresh = false

    /**
     * The isExtension value the current pages and titles were built from; onResume compares it
     * with the live flag.
     */
    private var extensionMode = false

    /**
     * Index-parallel with titles, four entries each; the adapter reads both properties on every
     * call, so reassigning them and notifying the adapter swaps the content.
     */
    private var pages = arrayOf<Fragment>()

    private var titles = arrayOf<String>()

    /**
     * Not changed in this class, so every build and rebuild opens on index 1 and styles that tab
     * as selected.
     */
    private var currentIndex = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.lcs_course_fragment_home_live_tab, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(0, StatusBarUtil.getStatusBarHeight(view.context), 0, 0)
        titles = arrayOf("关注", "推荐", "精彩预告", "回放")
        // Extension mode uses sub-tab arguments 4, 1, 2 for pages 1 to 3, against 1, 2, 3
        // otherwise; the follow page at index 0 is the same in both.
        if (LcsCourseHelper.getInstance().courseService.isExtension) {
            extensionMode = true
            titles = arrayOf("关注", "推荐", "更多", "精彩预告")
            pages = arrayOf(
                    HomeLiveSubTabAttentionFragment.getInstance(),
                    HomeLiveSubTabFragment.getInstance(4),
                    HomeLiveSubTabFragment.getInstance(1),
                    HomeLiveSubTabFragment.getInstance(2)
            )
        } else {
            extensionMode = false
            pages = arrayOf(
                    HomeLiveSubTabAttentionFragment.getInstance(),
                    HomeLiveSubTabFragment.getInstance(1),
                    HomeLiveSubTabFragment.getInstance(2),
                    HomeLiveSubTabFragment.getInstance(3)
            )
        }
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the tabs
        // added here carry no content of their own.
        for (index in 0 until titles.size) {
            view.findViewById<TabLayout>(R.id.tab_layout).apply {
                addTab(newTab())
            }
        }
        view.findViewById<ViewPager>(R.id.view_pager).apply {
            // With four pages, a limit of 4 keeps every page attached while swiping.
            offscreenPageLimit = 4
            // With this behaviour, only the visible page reaches the resumed state; the others
            // stop at started.
            adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = pages.size
                override fun getItem(position: Int): Fragment = pages[position]
                override fun getPageTitle(position: Int): CharSequence? = titles[position]
                // Reporting every page as gone makes notifyDataSetChanged in onResume drop the old
                // fragments and ask getItem for the new ones.
                override fun getItemPosition(`object`: Any): Int = POSITION_NONE
            }
        }
        view.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(TabSelectedListener())
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(view.findViewById<ViewPager>(R.id.view_pager))
        view.findViewById<ViewPager>(R.id.view_pager).run {
            // This runs before any tab has a custom view, so the listener returns early; the loop
            // below applies the first styling by hand.
            setCurrentItem(currentIndex, false)
        }
        for (index in 0 until titles.size) {
            view.findViewById<TabLayout>(R.id.tab_layout).apply {
                val tab = getTabAt(index)
                tab?.setCustomView(R.layout.lcs_course_change_text_size_tab)
                // The root of the tab layout resource must be a TextView for this cast to succeed.
                val textView = (tab?.customView) as TextView
                textView.text = titles[index]
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (index == currentIndex) 23f else 16f)
                if (index == currentIndex) {
                    textView.setTypeface(null, Typeface.BOLD)
                } else {
                    textView.setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Example: the pages are built with the flag false, then the flag turns true while away;
        // on return, false differs from true, so the whole set is rebuilt.
        if (!pendingRefresh && extensionMode != LcsCourseHelper.getInstance().courseService.isExtension) {
            view?.findViewById<TabLayout>(R.id.tab_layout)?.removeAllTabs()
            pages = arrayOf()
            var tabTitles = arrayOf("关注", "推荐", "精彩预告", "回放")
            if (LcsCourseHelper.getInstance().courseService.isExtension) {
                extensionMode = true
                tabTitles = arrayOf("关注", "推荐", "更多", "精彩预告")
                pages = arrayOf(
                        HomeLiveSubTabAttentionFragment.getInstance(),
                        HomeLiveSubTabFragment.getInstance(4),
                        HomeLiveSubTabFragment.getInstance(1),
                        HomeLiveSubTabFragment.getInstance(2)
                )
            } else {
                extensionMode = false
                pages = arrayOf(
                        HomeLiveSubTabAttentionFragment.getInstance(),
                        HomeLiveSubTabFragment.getInstance(1),
                        HomeLiveSubTabFragment.getInstance(2),
                        HomeLiveSubTabFragment.getInstance(3)
                )
            }
            titles = tabTitles
            for (index in 0 until tabTitles.size) {
                view?.findViewById<TabLayout>(R.id.tab_layout)?.apply {
                    addTab(newTab())
                }
            }
            // The TabLayout watches the adapter through setupWithViewPager, so this notify also
            // regenerates the tabs from the new titles, which is why the custom views are applied
            // again below.
            view?.findViewById<ViewPager>(R.id.view_pager)!!.apply {
                adapter?.notifyDataSetChanged()
            }
            view?.findViewById<ViewPager>(R.id.view_pager)!!.run {
                setCurrentItem(currentIndex, false)
            }
            for (index in 0 until tabTitles.size) {
                view?.findViewById<TabLayout>(R.id.tab_layout)!!.apply {
                    val tab = getTabAt(index)
                    tab?.setCustomView(R.layout.lcs_course_change_text_size_tab)
                    val textView = (tab?.customView) as TextView
                    textView.text = tabTitles[index]
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (index == currentIndex) 23f else 16f)
                    if (index == currentIndex) {
                        textView.setTypeface(null, Typeface.BOLD)
                    } else {
                        textView.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
        }
        pendingRefresh = false
    }

    /**
     * Nested rather than inner, so it holds no fragment reference and acts only on the tab it is
     * given.
     */
    class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Tabs without a custom view yet, such as during the initial setCurrentItem, are left
            // alone.
            if (tab?.customView == null) {
                return
            }
            val textView = (tab.customView) as TextView
            textView.textSize = 16f
            textView.isSelected = false
            textView.setTypeface(null, Typeface.NORMAL)
        }


        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab?.customView == null) {
                return
            }
            val textView = (tab.customView) as TextView
            textView.textSize = 23f
            textView.isSelected = true
            textView.setTypeface(null, Typeface.BOLD)

            // The name is chosen by position alone, so in extension mode position 2, titled 更多,
            // reports the 预告 name, and any position from 3 up reports the 回看 name.
            var tabName = when (tab.position) {
                0 -> "直播tab_关注tab点击"
                1 -> "直播tab_推荐tab点击"
                2 -> "直播tab_预告tab点击"
                else -> "直播tab_回看tab点击"
            }
            EventReporter.report(ClickEvent().apply {
                setEventName(tabName)
            })
        }

    }
}
