/*
 * Shows a grid of up to ten entry tiles on the home screen, and only for logged-in users. The data
 * comes from a LcsHomeViewModel shared at activity scope. initViewModel fetches that view model,
 * getDataBindingConfig binds it as vm, and initView casts the binding. initData observes
 * homeIndexModel and enterAll, and both re-run updateShown, so visibility reflects the latest pair
 * of values. enterAll also drives refresh, which fills tiles through addView and reports back
 * through isEnterData. Tapping a tile passes its model and list position to the common module
 * protocol, then sends a click report.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mvvm.MvvmBaseFragment
import com.mvvm.DataBindingConfig
import com.reporter.ReportEvent
import com.reporter.ClickEvent
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.databinding.LcsHomeFragmentItemBannerBinding
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class LcsHomeEnterFragment : MvvmBaseFragment() {
    /**
     * Assigned in initView. refresh and addView touch it, so calling them before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LcsHomeFragmentItemBannerBinding
    private lateinit var lcsHomeVm: LcsHomeViewModel

    /**
     * Reads the lateinit lcsHomeVm, so initViewModel must already have run.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.lcs_home_fragment_item_banner, BR.vm, lcsHomeVm)
    }

    override fun initData() {
        // Either LiveData may emit first, so both observers call updateShown to re-check the
        // latest pair of values.
        lcsHomeVm.homeIndexModel.observe(viewLifecycleOwner, {
            updateShown()
        })
        lcsHomeVm.enterAll.observe(viewLifecycleOwner, {
            updateShown()
            // isEnterData tells the shared view model whether this section has anything to show.
            // Logged-out users never see entries, even when the list is non-empty.
            if (!it.isNullOrEmpty() && ModuleProtocolUtils.getCommonModuleProtocol(context).isLogin(context)) {
                refresh(it)
                lcsHomeVm.isEnterData.postValue(true)
            } else {
                lcsHomeVm.isEnterData.postValue(false)
            }
        })
    }

    /**
     * The grid stays hidden while the home index is still cached data or a null model; it shows
     * only once fresh data arrives, entries exist and the user is logged in.
     */
    private fun updateShown() {
        if (lcsHomeVm.homeIndexModel.value?.isCache == false && lcsHomeVm.enterAll.value.orEmpty().isNotEmpty()
            && ModuleProtocolUtils.getCommonModuleProtocol(context).isLogin(context)) {
            show()
        } else {
            hide()
        }
    }

    override fun initView() {
        binding = getBinding() as LcsHomeFragmentItemBannerBinding
    }

    override fun initViewModel() {
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }

    /**
     * Sets only enterRoot and the tiles. The fragment's own show or hide is left to updateShown.
     */
    fun refresh(entrance: List<TalkTopModel>?) {
        if (entrance.isNullOrEmpty()) {
            binding.enterRoot.visibility = View.GONE
        } else {
            binding.enterRoot.visibility = View.VISIBLE
            addView(entrance)
        }
    }


    private fun addView(entranceList: List<TalkTopModel>) {
        // With 7 entries the small grid shows: entries 5 and 6 fill small slots 0 and 1, and the
        // trailing loop hides slots 2 to 4. With 4 entries the small grid is gone, and big slot 4
        // is made invisible.
        if (entranceList.size <= 5) {
            binding.glHomeEntranceSmall.visibility = View.GONE
        } else {
            binding.glHomeEntranceSmall.visibility = View.VISIBLE
        }
        // At most ten entries: the first five fill the big grid, the next five the small one
        for ((index, talkTopModel) in entranceList.take(10).withIndex()) {
            if (index < 5) {
                // Expects the big grid to hold five children, one per index 0 to 4. Slots past the
                // list size are made invisible after the loop.
                val entranceView = binding.glHomeEntranceBig.getChildAt(index)
                // Set back to visible because an earlier call with a shorter list may have hidden
                // this slot.
                entranceView.visibility = View.VISIBLE
                // When the fragment has no context the image load is skipped, but the title and
                // click listener are still set.
                context?.let {
                    GlideApp.with(it)
                        .load(talkTopModel.img)
                        .centerCrop().error(R.drawable.lcs_home_img_entrance_default)
                        .placeholder(R.drawable.lcs_home_img_entrance_default)
                        .into(entranceView.findViewById<ImageView>(R.id.iv_logo))
                }
                entranceView.findViewById<TextView>(R.id.tv_desc).text = talkTopModel.title
                entranceView.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View?) {
                        // index is the entry's position in the whole list (0 to 9), not its slot
                        // within a grid.
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .entranceclickInvoke(entranceView.context, talkTopModel, index)
                        val event: ReportEvent = ClickEvent()

                        event.setEventName("广告位点击")
                        event.setContent(talkTopModel.title)
                        event.setElementId("syl_entry_sytop")
                        event.setPageName("首页金刚位")
                        event.report()
                    }
                })
            } else {
                // index % 5 maps entries 5 to 9 onto small slots 0 to 4.
                val entranceView = binding.glHomeEntranceSmall.getChildAt(index % 5)
                entranceView.visibility = View.VISIBLE
                context?.let {
                    GlideApp.with(it)
                        .load(talkTopModel.img)
                        .centerCrop().error(R.drawable.lcs_home_img_entrance_default)
                        .placeholder(R.drawable.lcs_home_img_entrance_default)
                        .into(entranceView.findViewById<ImageView>(R.id.iv_logo_small))
                }
                entranceView.findViewById<TextView>(R.id.tv_desc_small).text = talkTopModel.title
                entranceView.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View?) {
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .entranceclickInvoke(entranceView.context, talkTopModel, index)
                        val event: ReportEvent = ClickEvent()

                        event.setEventName("广告位点击")
                        event.setContent(talkTopModel.title)
                        event.setElementId("syl_entry_sytop")
                        event.setPageName("首页金刚位")
                        event.report()
                    }
                })
            }
        }
        // Starts at the list size, so a list of ten or more leaves this range empty. INVISIBLE
        // keeps each empty slot's space, so the remaining tiles stay in their columns. The safe
        // call skips any slot the grid does not have.
        for (index in entranceList.size until 10) {
            val grid = if (index < 5) binding.glHomeEntranceBig else binding.glHomeEntranceSmall
            grid.getChildAt(index % 5)?.visibility = View.INVISIBLE
        }
    }
}
