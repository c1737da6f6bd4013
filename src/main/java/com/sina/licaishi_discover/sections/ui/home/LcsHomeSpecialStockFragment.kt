/*
 * Shows a horizontally scrolling strip of special stock cards on the home screen, fed by the home
 * view model that getActivityScopeViewModel returns. initViewModel must run before
 * getDataBindingConfig and initData, because both read lcsHomeVm. initView installs the list and
 * adapter that updateData later casts back. When the observed home data carries at least three
 * items, the fragment passes the unlock flag and items to the adapter and shows itself; otherwise
 * it hides. Each card masks its type name while locked, and a tap may open the item's router and
 * always reports a click event.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.databinding.ItemSpecialStockBinding
import com.sina.licaishi_discover.databinding.LcsHomeSpecialStockLayoutBinding
import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.model.NHomeSpecialStock
import com.sina.licaishi_discover.model.NHomeSpecialStockItem
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.TimeUtils

class LcsHomeSpecialStockFragment : MvvmBaseFragment() {
    /**
     * Set only in initViewModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var lcsHomeVm: LcsHomeViewModel
    private lateinit var binding: LcsHomeSpecialStockLayoutBinding
    override fun getDataBindingConfig(): DataBindingConfig {
        // Binds the view model to the layout's vm variable, so lcsHomeVm must already be assigned
        // when this is called.
        return DataBindingConfig(R.layout.lcs_home_special_stock_layout, BR.vm, lcsHomeVm)
    }

    override fun initData() {
        lcsHomeVm.homeIndexModel.observe(
            viewLifecycleOwner,
            object : Observer<HomeIndexModel?> {
                override fun onChanged(special: HomeIndexModel?) {
                    // A null model, null specialStocks or null items count as size 0 and hide the
                    // strip. For example, 2 items hide it and 3 items update and show it. Reaching
                    // the next line implies specialStocks is non-null.
                    if (3 <= special?.specialStocks?.items?.size ?: 0) {
                        updateData(special?.specialStocks!!)
                        show()
                    } else {
                        hide()
                    }
                }
            }
        )
    }

    override fun initView() {
        binding = getBinding() as LcsHomeSpecialStockLayoutBinding
        val rcList = binding.rcList
        rcList.layoutManager = (
            LinearLayoutManager(
                rcList.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            )
        // Cards get a 15dp outer margin at both ends and 6dp on each side elsewhere. Two
        // neighbouring cards are therefore separated by 6 + 6 = 12dp.
        rcList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // First and last items get a wider outer margin
                when (childAdapterPosition) {
                    0 -> {
                        outRect.left = ScreenUtil.dp2px(rcList.context, 15f).toInt()
                        outRect.right = ScreenUtil.dp2px(rcList.context, 6f).toInt()
                    }
                    // With a single item, position 0 matches the first branch. That item gets 15dp
                    // on the left and 6dp on the right.
                    state.itemCount - 1 -> {
                        outRect.left = ScreenUtil.dp2px(rcList.context, 6f).toInt()
                        outRect.right = ScreenUtil.dp2px(rcList.context, 15f).toInt()
                    }
                    else -> {
                        outRect.left = ScreenUtil.dp2px(rcList.context, 6f).toInt()
                        outRect.right = ScreenUtil.dp2px(rcList.context, 6f).toInt()
                    }
                }
            }
        })
        // updateData casts the adapter back to this type, so installing a different adapter here
        // would make that cast fail.
        rcList.adapter = LcsHomeSpecialStockAdapter()
    }

    override fun initViewModel() {
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }

    fun updateData(model: NHomeSpecialStock) {
        // Repeats the observer's three-item minimum for direct callers. Elvis binds tighter than
        // >=, so this reads as (size ?: 0) >= 3.
        if (model.items?.size ?: 0 >= 3) {
            (binding.rcList.adapter as LcsHomeSpecialStockAdapter).updateData(
                model.is_unlock,
                model.items
            )
        }
    }

    class LcsHomeSpecialStockAdapter : RecyclerView.Adapter<LcsHomeSpecialStockViewHolder>() {
        /**
         * Stays null until the first non-empty update. getItemCount reports 0 until then.
         */
        private var mDataList: java.util.ArrayList<NHomeSpecialStockItem?>? = null
        /**
         * Only the value 0 gives a card the locked look. Any other value, including null, shows
         * the details.
         */
        private var Isunlock: Int? = null
        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LcsHomeSpecialStockViewHolder {
            // Inflated without a parent, so the XML root's layout params are not applied. The view
            // holder sets its size itself in init.
            val binding = DataBindingUtil.inflate<ItemSpecialStockBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_special_stock,
                null,
                false
            )
            return LcsHomeSpecialStockViewHolder(binding)
        }

        override fun onBindViewHolder(holderSpecial: LcsHomeSpecialStockViewHolder, position: Int) {
            holderSpecial.onBindData(Isunlock, mDataList?.get(position))
        }

        fun updateData(
            unlock: Int?,
            list: List<NHomeSpecialStockItem>?,
            refresh: Boolean = true
        ) {
            // A null or empty list is ignored entirely: the current items, the unlock flag and the
            // display stay unchanged.
            if (list != null && list.size > 0) {
                if (mDataList == null) {
                    mDataList = java.util.ArrayList()
                }
                // The default refresh = true replaces the contents. With false the new items are
                // appended, yet the single unlock flag still applies to every item.
                if (refresh) {
                    mDataList?.clear()
                }
                Isunlock = unlock
                mDataList?.addAll(list)
                // Rebinds the whole list instead of only the changed range.
                notifyDataSetChanged()
            }
        }
    }

    class LcsHomeSpecialStockViewHolder(var binding: ItemSpecialStockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var mSpecialstockitem: NHomeSpecialStockItem? = null

        init {
            // Every card gets a fixed 140 x 192dp size, converted to pixels for the current
            // screen.
            itemView.layoutParams = RecyclerView.LayoutParams(
                ScreenUtil.dp2px(itemView.context, 140f).toInt(),
                ScreenUtil.dp2px(itemView.context, 192f).toInt()
            )
        }

        fun onBindData(unlock: Int?, specialStockItem: NHomeSpecialStockItem?) {
            if (specialStockItem == null) return
            mSpecialstockitem = specialStockItem
            // Locked cards show the lock image, hide the "more" view and replace the type name
            // with asterisks.
            if (unlock == 0) {
                binding.ivDeblock.visibility = View.VISIBLE
                binding.tvMore.visibility = View.GONE
                binding.tvTypeName.text = "****"
            } else {
                binding.ivDeblock.visibility = View.GONE
                binding.tvMore.visibility = View.VISIBLE
                binding.tvTypeName.text = specialStockItem.detail_info?.name
            }
            // Only the first comma-separated tag is shown. For example, "a,b" shows "a", and a tag
            // without a comma shows in full.
            var tagArr = specialStockItem.tag?.split(",")
            binding.tvTag.text = tagArr?.get(0)
            binding.tvName.text = specialStockItem.name
            // A change_percent_total of 12.5 is shown as "+ 12.5%".
            binding.tvNum.text = "+ ${specialStockItem.detail_info?.change_percent_total}%"
            // Clearing the text in the else branch keeps a recycled card from showing an earlier
            // item's time.
            if (!TextUtils.isEmpty(specialStockItem.detail_info?.select_time)) {
                binding.tvSeclettime.text = TimeUtils.formatTime(
                    specialStockItem.detail_info?.select_time
                        ?: ""
                )
            } else {
                binding.tvSeclettime.text = ""
            }
            // A new listener is set on every bind, capturing the item being bound now.
            itemView.setOnClickListener(object : OnSingleClickListener() {

                override fun onSingleClick(v: View?) {
                    // The router opens only when isToLogin returns false. The click report below
                    // is sent in both cases.
                    if (!ModuleProtocolUtils.getCommonModuleProtocol(v?.context).isToLogin(v?.context)) {
                        ServiceManager.getBannerService()?.invokeRouter(
                            v?.context!!,
                            JSON.toJSON(specialStockItem.router) as JSONObject
                        )
                    }
                    // The click report carries the item's name and id plus the stock symbol and
                    // name from detail_info.
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_特色选股")
                    event.setContentName(specialStockItem.name)
                    event.setContentId(specialStockItem.id)
                    event.setStockSymbol(
                        specialStockItem.detail_info?.symbol
                    )
                    event.setStockName(specialStockItem.detail_info?.name)
                    event.report()
                }
            })
        }
    }
}
