/*
 * Shows a scrolling list of dynamic items from an activity-scoped LcsHomeViewModel and turns each
 * item's taps into navigation or network actions. The lateinit view model must be set in
 * initViewModel before getDataBindingConfig or initData read it. initView builds the list and an
 * adapter whose OnDynamicHolderListener callbacks open image previews, stock details and videos,
 * and send follow and praise requests. initData observes homeIndexModel to show or hide the
 * section, and observes dynamicModel to push each page into the adapter through setDynamicData.
 * Praise changes the local item and its view first, then rolls them back through restorePraise if
 * the request fails.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.widget.ImagePreviewActivity
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.databinding.LcsHomeBigshotDynamicListBinding
import com.sina.licaishi_discover.model.ImageInfo
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.model.LcsHomeBigShotModel
import com.sina.licaishi_discover.model.SymbolInfo
import com.sina.licaishi_discover.sections.ui.adatper.BigShotDynamicAdapter
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2

class LcsHomeBigShotDynamicFragment: MvvmBaseFragment {
    /**
     * Optional scroll listener from the constructor; initView adds it to the list and onDestroy
     * removes it.
     */
    var listener:RecyclerView.OnScrollListener? = null
    private lateinit var binding: LcsHomeBigshotDynamicListBinding
    private var mAdapter: BigShotDynamicAdapter? = null
    private lateinit var lcsHomeVm: LcsHomeViewModel

    /**
     * Delegates with null, so no scroll listener is attached.
     */
    constructor() : this(null)
    constructor( listener:RecyclerView.OnScrollListener?){
        this.listener = listener
    }
    override fun getDataBindingConfig(): DataBindingConfig {
        // Reads lcsHomeVm, which throws if initViewModel has not run yet.
        return DataBindingConfig(R.layout.lcs_home_bigshot_dynamic_list, BR.vm,lcsHomeVm)
    }

    override fun initData() {
        lcsHomeVm?.run {
            homeIndexModel.observe(viewLifecycleOwner, Observer {
                // A null model makes this comparison false, so the section is hidden both for
                // cached data and for no data.
                if(it?.isCache == false){
                    show()
                }else{
                    hide()
                }
            })
            dynamicModel.observe(viewLifecycleOwner, Observer {
               // Load-more is turned off only when a list is present and empty; a null model or
               // null list still posts true.
               if(it?.list?.isEmpty() == true){
                   canLoadMore.postValue(false)
               }else{
                   canLoadMore.postValue(true)
               }
                // A null model skips setDynamicData, so the adapter keeps its current rows.
                it?.run {
                     setDynamicData(it,it.isRefresh)
                 }
            })
        }
    }

    override fun initView() {
        binding = getBinding() as LcsHomeBigshotDynamicListBinding
        // Pull-to-refresh and load-more are both turned off on the refresh layout.
        binding!!.refreshLayout.setEnableRefresh(false)
        binding!!.refreshLayout.setEnableLoadMore(false)
        binding!!.dynamicList!!.layoutManager = LinearLayoutManager(activity)

        val divider = DividerItemDecoration(binding!!.dynamicList!!.context, DividerItemDecoration.VERTICAL)
        // 分界线的高度
        val dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicHeight(): Int {
                return ScreenUtil.dp2px(activity, 12.0f).toInt()
            }
        }
        // 分界线的颜色
        dividerDrawable.setColor(Color.parseColor("#F8F9FC"))
        divider.setDrawable(dividerDrawable)
        binding!!.dynamicList!!.addItemDecoration(divider)
        mAdapter = BigShotDynamicAdapter(activity, object : OnDynamicHolderListener {
            override fun onClickPicture( pictures:ArrayList<ImageInfo>?, position: Int) {
                // Only a position inside the picture list opens the preview; for example, position
                // 2 of 3 images passes.
                if (position >= 0 && position < pictures?.size!!) {
                    // Copies each picture into the preview's own ImageInfo type, keeping only the
                    // url as bigImageUrl.
                    val imageInfoList = ArrayList<com.sina.licaishi.commonuilib.ninegridview.ImageInfo>()
                    for (i in pictures.indices) {
                        val imageinfo = com.sina.licaishi.commonuilib.ninegridview.ImageInfo()
                        val info = pictures[i]
                        imageinfo.bigImageUrl =info?.url
                        imageInfoList.add(imageinfo)
                    }
                    val intent = Intent(binding!!.dynamicList!!.context, ImagePreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("IMAGE_INFO",imageInfoList)
                    bundle.putInt("CURRENT_ITEM", position)
                    intent.putExtras(bundle)
                    binding!!.dynamicList!!.context.startActivity(intent)
                    // Zero animation resources turn off the transition into the preview screen.
                    activity?.overridePendingTransition(0,0)
                }
            }

            override fun onClickSymbol( symbolInfo:SymbolInfo?, view: LinearLayout?) {
                StockDetailNavHelper.startStockDetailActivity(binding!!.dynamicList!!.context, symbolInfo?.symbol)
            }

            override fun onAttention(option: Int, info:LcsHomeBigShotDynamicInfo?, view: TextView?) {
                // When isToLogin reports true, the handler returns without sending the follow
                // request.
                if (ModuleProtocolUtils.isToLogin(binding!!.dynamicList!!.context)) return
                DiscoverApis.doAttention("LcsHomeBigShotDynamicFragment", activity,
                    activity, info?.planner_info?.id, object : ResponseCallback<String?>() {
                        override fun onSuccess(data: String?) {
                            // Marks the local item as followed and restyles the button; making it
                            // unclickable stops further follow taps on this view.
                            info?.is_attention = 1
                            view?.text = "已关注"
                            view?.setTextColor(binding!!.dynamicList!!.context.resources.getColor(R.color.lcs_color_b1b9c8))
                            view?.setBackgroundResource(R.drawable.shape_bg_home_dynamic_14dp)
                            view?.isClickable = false
                            ToastUtil2.showToast("关注成功")
                        }

                        // On failure only the message is shown; the item and the button keep their
                        // previous state.
                        override fun onFailure(code: Int, failContent: String?) {
                            ToastUtil2.showToast(
                                failContent)
                        }
                    })
            }

            override fun onPraise( info:LcsHomeBigShotDynamicInfo?, view: TextView?) {
                if (ModuleProtocolUtils.isToLogin(binding!!.dynamicList!!.context)) return
                // Snapshot of the praise state and count, used by restorePraise if the request
                // fails.
                val oldPraise = info?.is_praise
                val oldNumber = info?.praise_number
                // Toggles on the spot before the request: state 1 becomes 0 with the count
                // lowered, e.g. "13" to "12"; state 0 becomes 1 with the count raised. Any other
                // state leaves both unchanged.
                if (info?.is_praise == 1){
                    info?.is_praise = 0
                    info?.praise_number = (info.praise_number?.toInt()?.minus(1))?.toString()
                }
                else if (info != null) {
                    if (info.is_praise == 0){
                        info?.is_praise = 1
                        info?.praise_number = (info.praise_number?.toInt()?.plus(1))?.toString()
                    }
                }
                showPraise(view, info?.is_praise == 1, info?.praise_number)
                // The request type follows the new state: "1" sends a praise, "2" cancels one,
                // which also happens when the state was neither 0 nor 1.
                val xType = if (info?.is_praise == 1) "1" else "2"
                // The item type picks the endpoint; for types other than "dynamic" and "view", no
                // request is sent and the local toggle stays.
                if (info != null && info.type == "dynamic") {
                    DiscoverApis.dynamicPraise(activity, info.info?.id.toString(), xType,
                        object : ResponseCallback<String?>() {
                            override fun onSuccess(data: String?) {
                                if (xType == "1") {
                                    ToastUtil2.showToast("点赞成功")
                                } else {
                                    ToastUtil2.showToast("已取消点赞")
                                }
                            }

                            override fun onFailure(code: Int, msg: String?) {
                                if (xType == "1") {
                                    ToastUtil2.showToast("点赞失败")
                                } else {
                                    ToastUtil2.showToast("取消点赞失败")
                                }
                                // Puts back the saved state and count so the view matches the
                                // server again.
                                restorePraise(info, oldPraise, oldNumber, view)
                            }
                        })
                } else if (info != null && info.type == "view") {
                    // Same flow as the dynamic branch, but sent through viewPraise.
                    DiscoverApis.viewPraise(activity, info.info?.id.toString(), xType,
                        object : ResponseCallback<String?>() {
                            override fun onSuccess(data: String?) {
                                if (xType == "1") {
                                    ToastUtil2.showToast("点赞成功")
                                } else {
                                    ToastUtil2.showToast("已取消点赞")
                                }
                            }

                            override fun onFailure(code: Int, msg: String?) {
                                if (xType == "1") {
                                    ToastUtil2.showToast("点赞失败")
                                } else {
                                    ToastUtil2.showToast("取消点赞失败")
                                }
                                restorePraise(info, oldPraise, oldNumber, view)
                            }
                        })
                }
            }

            override fun onClickVoice() {
            }

            // Opens the video list screen with the "LIST_FROM_JUMP" source, p_uid and
            // videoRelationId.
            override fun onClickVideo( p_uid:String?, videoId:String?, videoRelationId:String?) {
                ModuleProtocolUtils.getCommonModuleProtocol(binding!!.dynamicList!!.context)
                    .turnToLcsMoreVideoActivity(
                        binding!!.dynamicList!!.context,
                        "LIST_FROM_JUMP",
                        p_uid,
                        videoRelationId
                    )
            }
        })
        binding!!.dynamicList!!.adapter = mAdapter
        // The listener is added only after the adapter is set, and only when the constructor
        // received one.
        listener?.let {
            binding!!.dynamicList!!.addOnScrollListener(it)
        }
    }

    override fun initViewModel() {
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reaches the list through binding, so this relies on initView having set it.
        listener?.let {
            binding!!.dynamicList!!.removeOnScrollListener(it)
        }
    }
    /**
     * Passes isRefresh to the adapter's updateDatas, then switches the progress layout between the
     * empty and content states based on the adapter's resulting data.
     */
    fun setDynamicData(lcsHomeBigShotModel: LcsHomeBigShotModel?,isRefresh:Boolean) {
        mAdapter?.updateDatas(lcsHomeBigShotModel?.list,isRefresh)
        if (mAdapter?.mDatas == null || mAdapter?.mDatas!!.isEmpty()) {
            view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.showEmpty()
        } else {
            view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.showContent()
            // After a refresh the list jumps back to the first row; appended pages keep the scroll
            // position.
            if (isRefresh) {
                binding!!.dynamicList!!.scrollToPosition(0)
            }
        }
    }

    /**
     * A null saved state leaves is_praise as it is, but the count is always put back, even to
     * null.
     */
    private fun restorePraise(info: LcsHomeBigShotDynamicInfo?, oldPraise: Int?, oldNumber: String?, view: TextView?) {
        if (oldPraise != null) info?.is_praise = oldPraise
        info?.praise_number = oldNumber
        showPraise(view, oldPraise == 1, oldNumber)
    }

    /**
     * Renders the count as text and picks the filled or outline praise icon for the left drawable.
     */
    private fun showPraise(view: TextView?, praised: Boolean, number: String?) {
        if (view == null) return
        view.text = number
        val drawable = ContextCompat.getDrawable(view.context,
            if (praised) R.drawable.ic_lcs_home_praise else R.drawable.ic_lcs_home_praise_no)
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set to
        // its minimum size first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Click callbacks from BigShotDynamicAdapter's rows; initView implements them and passes the
     * implementation into the adapter.
     */
    interface OnDynamicHolderListener {
        //关注
        fun onAttention(option: Int, info: LcsHomeBigShotDynamicInfo?, view: TextView?)

        fun onPraise(info: LcsHomeBigShotDynamicInfo?, view: TextView?)
        fun onClickSymbol(symbolInfo: SymbolInfo?, view: LinearLayout?)
        fun onClickPicture(pictures: ArrayList<ImageInfo>?, position: Int)
        fun onClickVoice()
        fun onClickVideo( p_uid: String?, videoId: String?, videoRelationId: String?)
    }

}
