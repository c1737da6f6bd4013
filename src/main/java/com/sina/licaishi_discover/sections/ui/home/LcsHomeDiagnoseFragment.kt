/*
 * Shows a home-screen stock-diagnosis card that switches between a locked and an unlocked layout,
 * with a click counter that ticks upward every five seconds and a danmaku overlay. initData
 * observes the view model: a non-null compass in homeIndexModel goes through showCompass to
 * resetCompass, and a null compass calls hideCompass. resetCompass picks a layout from the lock
 * flag and two view-model flags, then starts loadDiagnose or loadDiagnoseLock. Both loaders share
 * one Disposable timer and the totalClick count, disposing the previous timer before starting
 * another. Each loader lazily creates its own HomeDanmuManager and shows it while hiding the other
 * one.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.reporter.ClickEvent
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.HomeDanmuManager
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.databinding.LcsHomeIncludeDiagnoseStockLockBinding
import com.sina.licaishi_discover.databinding.LcsHomeItemNumBinding
import com.sina.licaishi_discover.model.HomeDanmuModel
import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ScreenUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class LcsHomeDiagnoseFragment : MvvmBaseFragment() {

    private var mCompassLock = 1 //0 未锁定  1锁定
    /**
     * Ceiling for totalClick; both tickers replace any value above it with DEFAULT_VALUE.
     */
    private val MAX_VALUE = 99999999
    private val DEFAULT_VALUE = 63508920
    private lateinit var lcsHomeVm: LcsHomeViewModel
    private lateinit var binding: LcsHomeIncludeDiagnoseStockLockBinding
    private lateinit var numAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    /**
     * Digits of totalClick as characters, one adapter item each; null gives the adapter zero
     * items.
     */
    private var totalNum: List<Char>? = null
    private var dispose: Disposable? = null
    /**
     * Running click count; null means no compass total has been taken yet, which lets showCompass
     * accept a fresh total and barrage.
     */
    private var totalClick: Int? = null
    private var barrage: List<HomeDanmuModel>? = null//用户评论
    private var zlRouteModel: TalkTopModel? = null//指令

    override fun getDataBindingConfig(): DataBindingConfig {
        // Binds lcsHomeVm to the layout's vm variable.
        return DataBindingConfig(R.layout.lcs_home_include_diagnose_stock_lock, BR.vm, lcsHomeVm)
    }

    override fun initView() {

        this.binding = getBinding() as LcsHomeIncludeDiagnoseStockLockBinding

        this.binding.rlDiagnoseStock.setOnClickListener(View.OnClickListener {
            // Navigation and the click report happen only when isToLogin returns false; otherwise
            // this listener does nothing more.
            if (!com.sina.licaishilibrary.protocol.ModuleProtocolUtils.isToLogin(context)) {
                com.sina.licaishilibrary.protocol.ModuleProtocolUtils.getCommonModuleProtocol(activity)
                        .turnToAiAndTrendNewActivity(activity)
                ClickEvent().apply {
                    setPage("首页_诊股")
                    setContent("已解锁")
                }.report()
            }

        })

        // Same navigation and report as the first card, but without the isToLogin check.
        this.binding.rlDiagnoseStock2.setOnClickListener(View.OnClickListener {
            com.sina.licaishilibrary.protocol.ModuleProtocolUtils.getCommonModuleProtocol(activity)
                    .turnToAiAndTrendNewActivity(activity)
            ClickEvent().apply {
                setPage("首页_诊股")
                setContent("已解锁")
            }.report()
        })

        //数字
        numAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // The item binding is stored in the root view's tag so onBindViewHolder can get it
                // back without a custom ViewHolder class.
                val binding: LcsHomeItemNumBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.lcs_home_item_num, parent, false)
                return object : RecyclerView.ViewHolder(binding.root) {}.apply {
                    binding.root.tag = binding
                }
            }

            override fun getItemCount(): Int {
                return totalNum?.size ?: 0
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val binding: LcsHomeItemNumBinding = holder.itemView.tag as LcsHomeItemNumBinding
                // The first and last digits get their own backgrounds; with a single digit,
                // position 0 is also the last, the first branch wins, and it gets the first
                // background.
                if (position == 0) {
                    binding.ntvClickNum.run {
                        background = this@LcsHomeDiagnoseFragment.resources.getDrawable(R.drawable.ic_diagnosenum_firstbg)
                    }
                } else if (position == itemCount - 1) {
                    binding.ntvClickNum.run {
                        background = this@LcsHomeDiagnoseFragment.resources.getDrawable(R.drawable.ic_diagnosenum_lastbg)
                    }
                } else {
                    binding.ntvClickNum.run {
                        background = this@LcsHomeDiagnoseFragment.resources.getDrawable(R.drawable.ic_diagnosenum_normalbg)
                    }
                }
                binding.ntvClickNum.run {
                    // E.g. totalClick 1234 gives four items showing '1', '2', '3', '4'.
                    text = totalNum?.run {
                        this@run[position]?.toString()
                    }
                }
            }
        }
        var rvClickDiagnose: RecyclerView = binding.rvClickDiagnose
        rvClickDiagnose.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    // 1.5dp on each side gives 3dp between neighbouring digits.
                    outRect?.left =
                            ScreenUtil.dp2px(this@run.context, 1.5f).toInt()
                    outRect?.right =
                            ScreenUtil.dp2px(this@run.context, 1.5f).toInt()
                }
            })
            adapter = numAdapter
        }

    }

    override fun initData() {
        lcsHomeVm.run {
            // Both flags feed one decision, so a change to either re-reads both current values
            // rather than using only the changed one.
            isBannerData.observe(viewLifecycleOwner, object : Observer<Boolean?> {
                override fun onChanged(it: Boolean?) {
                    resetCompass(lcsHomeVm.isBannerData.value, lcsHomeVm.isEnterData.value)
                }
            })
            isEnterData.observe(viewLifecycleOwner, object : Observer<Boolean?> {
                override fun onChanged(it: Boolean?) {
                    resetCompass(lcsHomeVm.isBannerData.value, lcsHomeVm.isEnterData.value)
                }
            })


            //控制指南针显示
            homeIndexModel.observe(viewLifecycleOwner, Observer<HomeIndexModel> {
                // A missing lock value defaults to 1, the locked state.
                if (it?.compass != null) {
                    showCompass(it?.compass?.total, it?.compass?.`lock`
                            ?: 1, it?.compass?.barrage, it?.compass?.miniProgram)
                } else {///隐藏指南针
                    hideCompass()
                }
            })
        }
    }

    /**
     * @param mBarrage 用户弹幕
     */
    fun showCompass(compassTotal: Int?,compassLock: Int = 1, mBarrage: List<HomeDanmuModel>?, zlRoute: TalkTopModel? = null) {
        binding.diagnoseRoot.visibility = View.VISIBLE
        //设置状态
        mCompassLock = compassLock
        //设置全局指令
        if (zlRoute != null) {
            zlRouteModel = zlRoute
        }
        // After the first show, the running count and barrage are kept and only the lock state and
        // route are refreshed; only hideCompass clears totalClick so that a new total is accepted.
        if (totalClick != null) {
            resetCompass(lcsHomeVm.isBannerData.value, lcsHomeVm.isEnterData.value)
        } else {
            //设置点击数
            totalClick = compassTotal
            //设置弹幕
            barrage = mBarrage
            resetCompass(lcsHomeVm.isBannerData.value, lcsHomeVm.isEnterData.value)
        }
    }

    fun hideCompass() {
        binding.diagnoseRoot.visibility = View.GONE
        // Clearing the count makes the next showCompass take its total and barrage anew.
        totalClick = null
        dispose?.dispose()
        dispose = null
    }

    fun resetCompass(isbanner: Boolean?, isenterdata: Boolean?) {
        //已解锁状态 && 解锁规则:isbanner && isenterData
        if (mCompassLock == 0 && isbanner == true && isenterdata == true) {
            binding.layoutLock.visibility = View.GONE
            binding.layoutUnlock.visibility = View.VISIBLE
            loadDiagnose()
        } else {
            binding.layoutLock.visibility = View.VISIBLE
            binding.layoutUnlock.visibility = View.GONE
            loadDiagnoseLock()
        }
    }


    private var homeDanmuManager: HomeDanmuManager? = null
    private var homeDanmuManager2: HomeDanmuManager? = null


    /**
     * 加载未解锁诊股
     */
    private fun loadDiagnoseLock() {
        fun updateNum() { //更新
            totalNum = totalClick?.toString()?.toList()
            numAdapter.notifyDataSetChanged()
        }
        updateNum()
        // resetCompass can run many times, so the previous timer is disposed first; without this,
        // several timers would increment the same count.
        dispose?.dispose()
        // interval emits at once, so the first increment comes right after the immediate
        // updateNum, then every 5 seconds on the main thread.
        dispose = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Math.random()*3+1 lies in [1,4), so each tick adds 1, 2 or 3; a null count
                    // stays null and the digit list stays empty.
                    totalClick = totalClick?.plus((Math.random() * 3 + 1).toInt())
                    //满99999999转为63508920
                    if (totalClick ?: 0 > MAX_VALUE) {
                        // Elvis binds tighter than '>', so this compares (totalClick ?: 0); e.g.
                        // 99999998 plus 3 is 100000001, which exceeds MAX_VALUE and is replaced.
                        totalClick = DEFAULT_VALUE
                    }
                    updateNum()

                }
        // Only the locked-layout manager is shown here; the unlocked one is hidden, so just one
        // overlay runs at a time.
        if (barrage?.isNotEmpty() == true) {
            if (homeDanmuManager == null) {
                // The stub comes from the data-binding ViewStub proxy; the manager is created once
                // and reused on later calls.
                var viewStub: ViewStub? = binding.vsDanmaku.getViewStub()// 导入viewstub
                homeDanmuManager = HomeDanmuManager(viewStub)
            }
            homeDanmuManager?.setDanmuData(barrage) // 设置弹幕
            homeDanmuManager?.show()
            homeDanmuManager2?.hide()
        } else {
            homeDanmuManager?.hide()
            homeDanmuManager2?.hide()
        }
    }

    /**
     * 加载已解锁诊股
     */
    private fun loadDiagnose() {
        //点击数统计
        fun update() {
            // ",###" groups thousands, so 63508920 shows as 63,508,920; a null count shows empty
            // text.
            val df = DecimalFormat(",###")
            val totalText = totalClick?.let { df.format(it.toDouble()) } ?: ""
            binding.tvTotal.text = totalText
        }
        update()
        dispose?.dispose()
        // Same ticker as the locked path, replacing whatever timer was running, but it writes the
        // formatted total instead of the digit list.
        dispose = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    //满99999999转为63508920
                    totalClick = totalClick?.plus((Math.random() * 3 + 1).toInt())
                    if (totalClick ?: 0 > MAX_VALUE) {
                        totalClick = DEFAULT_VALUE
                    }
                    update()
                },{

                })
        //用户弹幕
        if (barrage?.isNotEmpty() == true) {
            // Mirror of the locked path: homeDanmuManager2 uses vsDanmaku2, and the locked-layout
            // manager is hidden.
            if (homeDanmuManager2 == null) {
                var viewStub: ViewStub? = binding.vsDanmaku2.getViewStub()// 导入viewstub
                homeDanmuManager2 = HomeDanmuManager(viewStub)
            }
            homeDanmuManager2?.setDanmuData(barrage) // 设置弹幕
            homeDanmuManager2?.show()
            homeDanmuManager?.hide()
        } else {
            homeDanmuManager2?.hide()
            homeDanmuManager?.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        // Managers are created lazily, so either may still be null here.
        homeDanmuManager?.pause()
        homeDanmuManager2?.pause()
    }

    override fun onResume() {
        super.onResume()
        homeDanmuManager?.resume()
        homeDanmuManager2?.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticker, whose callbacks write to this view's binding and adapter.
        dispose?.dispose()
        dispose = null
        // The managers are tied to this view hierarchy and are released together with it; a
        // rebuilt view gets new ones.
        homeDanmuManager?.release()
        homeDanmuManager2?.release()
        homeDanmuManager = null
        homeDanmuManager2 = null
    }

    override fun initViewModel() {
        // getDataBindingConfig and initData read this lateinit property, so it must be assigned
        // before they run or the access throws.
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }
}
