/*
 * Shows up to five news cards as a horizontal pager, one card per swipe, and opens a card's detail
 * screen when it is tapped. The fragment owns a single adapter for its whole life: initData
 * attaches it to the layout's RecyclerView together with a snap helper and edge margins, and
 * refresh pushes new data into it. The adapter stores each bound model in its item view's tag, so
 * one shared click listener can read the tapped card's model back, navigate and report the click.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.commonuilib.recyclerview.HorizontalRecyclerView
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeLubanModel
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

import kotlin.math.roundToInt

class LcsHomeLubanFragment : BaseFragment() {

    /**
     * Created with the fragment rather than in initData, so refresh can hand data to it even
     * before the view exists.
     */
    private val lubanNewsAdapter = LubanNewsAdapter()

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_item_luban
    }

    override fun initData() {
        val rv = contentView.findViewById<HorizontalRecyclerView>(R.id.rv_page)
        rv.adapter = lubanNewsAdapter
        // Makes a fling stop with exactly one page aligned instead of coasting freely.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rv)
        // Extra margin before the first page and after the fifth (last) page
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Position 4 matches the five-item cap in refresh. Any other position keeps the
            // default empty offsets, so pages sit edge to edge.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = ViewUtils.dp2px(10f).toInt()
                } else if (parent.getChildAdapterPosition(view) == 4) {
                    outRect.right = ViewUtils.dp2px(10f).toInt()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        })
    }

    fun refresh(homeLubanModels: List<HomeLubanModel>?) {
        // Keeps at most the first five models, e.g. eight become five. A null list passes through
        // as null, and setData ignores it.
        lubanNewsAdapter.setData(homeLubanModels?.take(5))
    }

    override fun reloadData() {

    }

    @NBSInstrumented
    class LubanNewsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        /**
         * Stays null until the first non-empty setData, and from then on is only ever replaced by
         * another non-empty list.
         */
        private var homeLubanModels: List<HomeLubanModel>? = null

        /**
         * Zero means not yet measured. It is filled by the first onCreateViewHolder and reused for
         * every later page.
         */
        private var pageWidth = 0

        override fun getItemCount(): Int {
            // Reports no items until data arrives, so nothing is bound while the list is null.
            return if (homeLubanModels == null) 0 else homeLubanModels!!.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (homeLubanModels != null) {
                val homeLubanModel = homeLubanModels!![position]
                homeLubanModel?.let {
                    holder.itemView.findViewById<TextView>(R.id.tv_title).text = homeLubanModel.title
                    holder.itemView.findViewById<TextView>(R.id.tv_summary).text = homeLubanModel.summary
                    // Loads the card image with rounded corners, bypasses the memory cache, and
                    // shows a fallback drawable if loading fails.
                    Glide.with(holder.itemView.context)
                        .load(homeLubanModel.image)
                        .apply(RequestOptions()
                            .skipMemoryCache(true)
                            .optionalTransform(GlideRoundTransform(holder.itemView.context, 6))
                            .error(R.drawable.round_6_666666_bg))
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_luban_bg))
                    // The tag is the only link from a view back to its model. The shared onClick
                    // below depends on it, and rebinding a recycled view overwrites it.
                    holder.itemView.tag = homeLubanModel
                    holder.itemView.setOnClickListener(this)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val lubanItemView = LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_luban_page_item, parent, false)
            if (pageWidth == 0) {
                // Each page is 88% of the screen width, e.g. 1080 px × 0.88 = 950.4, which rounds
                // to 950. The remaining width lets the edge of the next page show.
                pageWidth = (parent.context.resources.displayMetrics.widthPixels * 0.88F).roundToInt()
            }
            lubanItemView.layoutParams.width = pageWidth
            return object : RecyclerView.ViewHolder(lubanItemView) {}
        }

        fun setData(homeLubanModels: List<HomeLubanModel>?) {
            // A null or empty list is ignored, so the cards already shown stay on screen rather
            // than being cleared.
            if (homeLubanModels != null && homeLubanModels.isNotEmpty()) {
                this.homeLubanModels = homeLubanModels
                notifyDataSetChanged()
            }
        }

        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            // A view without a model tag skips both navigation and reporting.
            val homeLubanModel = v?.tag as HomeLubanModel?
            if (homeLubanModel != null) {
                // Passes the card's id and title to the shared module protocol to open the detail
                // screen, with a fixed argument of 1.
                ModuleProtocolUtils.getCommonModuleProtocol(v?.context).turntoPointDetailActivity(v?.context, homeLubanModel.id, homeLubanModel.title, 1)
                // Reports the click under a fixed event name and user type, together with the
                // card's title and id.
                ClickEvent().apply {
                    setEventName("推广首页_鲁班行研")
                    setTitle(homeLubanModel.title)
                    setId(homeLubanModel.id)
                    setUserType("渠道用户")
                    report()
                }
            }
            // Closes the instrumentation bracket opened at the start of onClick. Both calls run
            // whether or not a model was found.
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

}
