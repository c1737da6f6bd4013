/*
 * Shows a floating advertisement block on a screen. loadFloatAdvData fetches ads for the code held
 * in type, and floatAdvUIDetail draws the first result or hides the block. The block lives in a
 * ViewStub that is inflated only when valid ad data first arrives; after that the stub reference
 * is dropped and the inflated views are kept in fields. Tapping the image opens the ad's route
 * through the app navigator and reports a click, while tapping the close icon slides the block off
 * to the right and hides it. The request runs on an IO thread, delivers on the main thread and is
 * disposed along with the activity's lifecycle.
 */
package com.sina.lcs.aquote.home.fragment

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.FloatAdvBean
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import pl.droidsonroids.gif.GifImageView

/**
 * 管理悬浮广告
 */
class FloatAdvertiesementManager(var activity: FragmentActivity, var rootView: View?, var type: String) {

    companion object {
        const val TYPE_BANNER = "5"
        const val TYPE_QUOTATION = "1"
        const val TYPE_STOCK = "2"
        const val TYPE_TEST = "4"
        const val CODE_QUOTATION_FLOAT = "syl_balloon_price" // 广告位列表接口用到的code
        const val CODE_YPE_STOCK = "syl_balloon_stock" // 广告位列表接口用到的code
        const val CODE_TYPE_BANNER = "syl_banner_priceAshare"

    }

    //悬浮广告部分
    private var rlOpenBlock: RelativeLayout? = null
    /**
     * This is null when rootView is null or has no such stub; in that case nothing is ever
     * inflated and every UI call below does nothing.
     */
    var vsRootView: ViewStub? = rootView?.findViewById(R.id.vs_float_adv)
    private var gvOpenAdvIcon: GifImageView? = null
    private var ivOpenCloseIcon: ImageView? = null

    private fun floatAdvUIDetail(floatAdvBean: FloatAdvBean?) {
        // An ad is shown only if it has a non-empty image URL and a route; a null bean fails both
        // checks.
        var isAdDataValid = (floatAdvBean?.img?.isNotEmpty() == true && floatAdvBean?.route != null)
        if (isAdDataValid) {
            initViewIfNeed()
            rlOpenBlock?.visibility = View.VISIBLE
            gvOpenAdvIcon?.apply {
                Glide.with(activity).load(floatAdvBean?.img).into(this)
            }

            // The listeners are set again on each call, so a click always uses the bean from the
            // latest result.
            ivOpenCloseIcon?.apply {
                setOnClickListener {
                    tag = true
                    startHideGiftAnimation()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            gvOpenAdvIcon?.apply {
                setOnClickListener {

                    QuotationHelper.getInstance().navigator?.apply {
                        // The route is passed on as a JSON string. If no navigator is set, the
                        // click only reports the event and tracks the view.
                        setBannerClickListener(this@FloatAdvertiesementManager.rootView?.context, gvOpenAdvIcon, floatAdvBean?.route?.toJSONString())
                    }
                    reportEvent(type,floatAdvBean?.title)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        } else {
            //没有有效的广告数据时隐藏该视图
            rlOpenBlock?.visibility = View.GONE
        }
    }

    private fun initViewIfNeed() {
        // A ViewStub can be inflated only once, so the field is cleared right after inflate and
        // later calls reuse the stored views.
        if (vsRootView != null) {
            var view = vsRootView?.inflate()
            vsRootView = null
            rlOpenBlock = view?.findViewById(R.id.rl_open_block)
            gvOpenAdvIcon = view?.findViewById(R.id.gv_open_adv_icon)
            ivOpenCloseIcon = view?.findViewById(R.id.iv_open_close_icon)
        }
    }

    private fun reportEvent(type: String?, title: String?){
        // Only the two ad codes produce an event, each with its own location label; any other type
        // reports nothing.
        if (type == CODE_QUOTATION_FLOAT){
            val event = ClickEvent()
            event.setEventName("广告位点击")
            event.setTitle(title)
            event.setCode(CODE_QUOTATION_FLOAT)
            event.setLocation("行情tab悬浮球")
            event.report()
        } else if(type == CODE_YPE_STOCK) {
            val event = ClickEvent()
            event.setEventName("广告位点击")
            event.setTitle(title)
            event.setCode(CODE_YPE_STOCK)
            event.setLocation("个股详情悬浮球")
            event.report()
        }
    }
    private fun startHideGiftAnimation() {
        if (gvOpenAdvIcon == null) {
            return
        }
        gvOpenAdvIcon?.apply {
            // Cancels any running view animation on the image, then skips the slide if the image's
            // translationX already equals the target offset.
            animation?.cancel()
            val parentRight = ViewUtils.dp2px(104.5f)
            if (translationX.toInt() == parentRight) {
                return
            }
            // Slides the whole block right by 104.5 dp over 300 ms and sets it GONE when the slide
            // ends; it stays hidden until floatAdvUIDetail receives valid data again.
            rlOpenBlock?.animate()?.apply {
                translationX(parentRight.toFloat())
            }?.setDuration(300)?.
                    setListener(object: Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    rlOpenBlock?.visibility = View.GONE

                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {

                }

            })
                    ?.start()
        }

    }

    fun loadFloatAdvData() {
        // No request is made for an activity that is finishing or already destroyed.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }
        ApiClientFactory.create(CommonApi::class.java, Domain.SIMPLEHOST)
                .getAdByCode(LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.commenParams, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : Observer<DataWrapper<List<FloatAdvBean>>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: DataWrapper<List<FloatAdvBean>>) {
                        // Only the first ad in the list is used; an empty list hides the block,
                        // just as a failed request does.
                        if (!t.data.isEmpty()) {
                            floatAdvUIDetail(t.data[0])
                        } else {
                            floatAdvUIDetail(null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Any network or parsing error hides the block rather than leaving an
                        // earlier ad on screen.
                        floatAdvUIDetail(null)
                    }

                })
    }
}
