/*
 * Shows a horizontal strip of hot live items from the shared home view model, with a reserve
 * action on each item. initData observes homeIndexModel and shows the section only when the stored
 * "is_live_hide" value is 0 and hotLive has items, pushing that list into the adapter built in
 * initView. The adapter reports taps through the OnClick interface. Its order handler sends the
 * subscribe request only when the login check passes, then marks the model as ordered and redraws
 * the list.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mvvm.MvvmBaseFragment
import com.mvvm.DataBindingConfig
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.UserApi
import com.sina.licaishi_discover.databinding.LcsHomeExplanationFragmentBinding
import com.sina.licaishi_discover.model.HotLiveModel
import com.sina.licaishi_discover.sections.ui.adatper.LcsHomeExplanationAdapter
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.ScreenUtil
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class LcsHomeExplanationFragment : MvvmBaseFragment() {

    private lateinit var binding: LcsHomeExplanationFragmentBinding
    private lateinit var lcsHomeVm: LcsHomeViewModel

    /**
     * Reads lcsHomeVm, so initViewModel must have run first.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.lcs_home_explanation_fragment, BR.vm, lcsHomeVm)
    }

    override fun initData() {
        lcsHomeVm.homeIndexModel.observe(viewLifecycleOwner) {

            // A missing preference reads as the default 0, so live items show unless some other
            // value was stored.
            val isLiveShow =
                PrefUtil.getValue(FrameworkApp.getInstance(), "is_live_hide", 0) as Int == 0
            val hasData = it?.hotLive?.isNotEmpty() == true

            if (isLiveShow && hasData) {
                // hasData has already ensured hotLive is non-null and non-empty here.
                updateData(it?.hotLive)
                show()
            } else {
                hide()
            }
        }
    }

    override fun initView() {
        binding = getBinding() as LcsHomeExplanationFragmentBinding
        binding.rcList.run {
            // The list scrolls horizontally in normal, not reversed, order.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val childPos = parent.getChildAdapterPosition(view)
                    // The outer edges get 15dp and inner gaps 6dp. A single item hits the 0 branch
                    // first, giving 15dp on both sides. A detached view (position -1) falls
                    // to else.
                    when (childPos) {
                        0 -> {
                            outRect.left = ScreenUtil.dpToPx(context, 15f).toInt()
                            // For three items, position 0 gets 15dp left and 6dp right, position 1
                            // gets 6dp on both sides, and position 2 gets 6dp left and 15dp right.
                            outRect.right = ScreenUtil.dpToPx(context, if (state.itemCount == 1) 15f else 6f).toInt()
                        }
                        state.itemCount - 1 -> {
                            outRect.left = ScreenUtil.dpToPx(context, 6f).toInt()
                            outRect.right = ScreenUtil.dpToPx(context, 15f).toInt()
                        }
                        else -> {
                            outRect.left = ScreenUtil.dpToPx(context, 6f).toInt()
                            outRect.right = ScreenUtil.dpToPx(context, 6f).toInt()
                        }
                    }
                }
            })
            adapter = LcsHomeExplanationAdapter(object : OnClick {
                override fun order(id: String?, model: HotLiveModel) {
                    // The subscribe request is sent only when isToLogin returns false.
                    if (!ModuleProtocolUtils.isToLogin(context)) {
                        UserApi.subscribeLive(
                            activity,
                            id,
                            1,
                            object : ResponseCallback<Boolean?>() {
                                override fun onSuccess(response: Boolean?) {
                                    ToastUtil2.showToast("预约成功")
                                    // Changes the model object held in the adapter's list
                                    // directly. No row position is known here, so the whole list
                                    // is redrawn. this@run is the RecyclerView.
                                    model.is_order = 1
                                    this@run.adapter?.notifyDataSetChanged()
                                }

                                override fun onFailure(errorCode: Int, errorMsg: String?) {
                                }

                            })
                    }
                }
            })
        }
    }

    fun updateData(explanationList: List<HotLiveModel>?) {
        // A null or empty list returns early, so the adapter keeps whatever it showed before; this
        // method never clears it.
        if (explanationList.isNullOrEmpty()) {
            return
        }
        val adapter: RecyclerView.Adapter<*>? = binding.rcList.adapter
        // Does nothing if the RecyclerView holds any other adapter type.
        if (adapter is LcsHomeExplanationAdapter) {
            adapter.updateData(explanationList)
        }
    }

    override fun initViewModel() {
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }

    /**
     * Implemented in initView. The adapter calls order with an item's id and its model.
     */
    interface OnClick {
        fun order(id: String?, model: HotLiveModel)

    }
}
