/*
 * Shows one home-page card that has two modes, chosen by its title: a recommendation grid of at
 * most three planners with a one-tap follow button, or a horizontal list of at most twenty
 * followed planners with a "more" link. The host passes data in through refresh, which stores the
 * model even before the views exist, and initData replays that stored model after wiring the
 * views. The refresh row only spins its icon through a shared animator. onDestroyView drops that
 * animator so a new view gets a new one.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.reporter.SlideEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.HomeIndexItemModel
import com.sina.licaishi_discover.model.HomeRecommendModel
import com.sina.licaishi_discover.sections.ui.adatper.AttentionAdapter
import com.sina.licaishi_discover.sections.ui.adatper.RecommendAdapter
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

class LcsHomePlannerFragment : BaseFragment() {
    private var recommendAdapter: RecommendAdapter? = null
    private var attentionAdapter: AttentionAdapter? = null
    /**
     * Last model given to refresh. initData replays it, and the "more" click does nothing while it
     * is still null.
     */
    private var model: HomeIndexItemModel<HomeRecommendModel>? = null

    override fun getContentViewLayoutId() = R.layout.lcs_home_fragment_item_planner_recommend

    /**
     * Reads the title straight from the view, so it is empty when the view or its text is missing,
     * not the value from the model.
     */
    val title: String
        get() = contentView.findViewById<TextView>(R.id.tv_title)?.text?.toString() ?: ""

    override fun reloadData() {}

    override fun initData() {
        initView()
        refresh(model)
    }

    private fun initView() {
        // With nested scrolling off, this list does not dispatch nested scroll events to its
        // scrolling parent.
        contentView.findViewById<RecyclerView>(R.id.rv_planners)!!.isNestedScrollingEnabled = false
        contentView.findViewById<RecyclerView>(R.id.rv_planners)!!.setHasFixedSize(true)

        contentView.findViewById<RecyclerView>(R.id.rv_attention).isNestedScrollingEnabled = false
        contentView.findViewById<RecyclerView>(R.id.rv_attention).setHasFixedSize(true)
        contentView.findViewById<RecyclerView>(R.id.rv_attention).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a user drag is reported. Fling and settle states are not, so
                // one gesture gives one event.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val slideEvent: ReportEvent = SlideEvent()
                    slideEvent.setEventName("首页_我的关注_关注列表滑动")
                    slideEvent.report()
                }
            }
        })

        contentView.findViewById<LinearLayout>(R.id.ll_refresh).setOnClickListener {
            if (parentFragment is LcsHomeFragment) {
                // A click while the icon is spinning is ignored, so it sends no second report and
                // no restart.
                if (animator?.isStarted == true) return@setOnClickListener
                val clickEvent: ReportEvent = ClickEvent()
                clickEvent.setEventName("首页_大咖推荐_换一换")
                clickEvent.report()
                val view = contentView.findViewById<ImageView>(R.id.iv_refresh) ?: return@setOnClickListener
                startAnimator(view)
            }
        }

        contentView.findViewById<TextView>(R.id.tv_attention).setOnClickListener {
            val clickEvent: ReportEvent = ClickEvent()
            clickEvent.setEventName("首页_大咖推荐_一键关注")
            clickEvent.report()
            // The follow request is sent only when ModuleProtocolUtils.isToLogin returns false.
            if (!ModuleProtocolUtils.isToLogin(context)) {
                doAttention()
            }
        }

        contentView.findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
            if (model == null) return@setOnClickListener
            if (!ModuleProtocolUtils.isToLogin(context)) {
                val clickEvent: ReportEvent = ClickEvent()
                clickEvent.setEventName("首页_我的关注_全部")
                clickEvent.report()
                ModuleProtocolUtils.getCommonModuleProtocol(context).turn2UserLcsActivity(context)
            }
        }
    }

    /**
     * Holds the ImageView it was built with, which is why it must be cleared when the view is
     * destroyed.
     */
    private var animator: ValueAnimator? = null
    private fun startAnimator(view: View) {
        // Restarts the existing animator; a new one is built only when none exists.
        animator?.start() ?: kotlin.run {
            // 36000 degrees over 72000 ms is 100 turns, or one full turn every 720 ms at a
            // constant speed.
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 36000f).apply {
                duration = 72000
                interpolator = LinearInterpolator()
                // repeat forever
                repeatCount = -1
                start()
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling and nulling makes the next view build a new animator. Otherwise startAnimator
        // would restart the old one on a detached ImageView.
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    private fun doAttention() {
        val p_uids = recommendAdapter?.getSelectedUids()
        // A null or empty selection shows a toast and sends no request.
        if (p_uids == null || p_uids.isEmpty()) {
            ToastUtil2.showToast("请先选择理财师")
            return
        }
        DiscoverApis.doAttention("LcsHomePlannerFragment", this@LcsHomePlannerFragment, activity, p_uids, object : ResponseCallback<String?>() {
            // Success does nothing here. On failure the server message is shown only when it is
            // non-null.
            override fun onSuccess(any: String?) {}
            override fun onFailure(code: Int, msg: String?) {
                msg?.let { ToastUtil2.showToast(it) }
            }
        })
    }


    fun refresh(recommend: HomeIndexItemModel<HomeRecommendModel>?) {
        // A null argument leaves both the stored model and the views unchanged.
        if (recommend == null) return
        model = recommend
        // Before the layout is inflated, only the model is stored, and initData applies it later.
        if (contentView.findViewById<TextView>(R.id.tv_title) == null) return
        val title = recommend.title ?: "大咖推荐"
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        // The mode is chosen by an exact match on this literal, which is also the fallback when
        // the title is null.
        if (title == "大咖推荐") {
            contentView.findViewById<FrameLayout>(R.id.fl_planners).visibility = View.VISIBLE
            contentView.findViewById<RecyclerView>(R.id.rv_attention).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.INVISIBLE
            if (recommendAdapter == null) {
                recommendAdapter = RecommendAdapter()
            }
            contentView.findViewById<RecyclerView>(R.id.rv_planners).adapter = recommendAdapter
            // The adapter is attached before the null check, so a null data list leaves the
            // previous rows in place.
            val list = recommend.data?.take(3) ?: return
            list.forEach {
                // Each flag is first reset to 1. The next loop then copies the flag from any row
                // in the adapter's current list with the same p_uid. For example, if uid A was
                // shown with 0 and comes back, it keeps 0, while new uids stay at 1.
                it.is_attention = 1
            }

            list.forEach { p ->
                recommendAdapter?.list?.forEach {
                    if (TextUtils.equals(p.p_uid, it.p_uid)) p.is_attention = it.is_attention
                }
            }
            recommendAdapter?.refresh(list)
        } else {
            contentView.findViewById<FrameLayout>(R.id.fl_planners).visibility = View.GONE
            contentView.findViewById<RecyclerView>(R.id.rv_attention).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_btn).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
            if (attentionAdapter == null) {
                attentionAdapter = AttentionAdapter()
            }
            contentView.findViewById<RecyclerView>(R.id.rv_attention).adapter = attentionAdapter
            // At most the first 20 entries are shown.
            val list = recommend.data?.take(20) ?: return
            attentionAdapter?.refresh(list)
        }
    }
}
