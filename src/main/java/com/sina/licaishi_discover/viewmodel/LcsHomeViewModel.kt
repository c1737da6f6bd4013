/*
 * Backs the home screen with LiveData that coroutine requests fill. getHomeData fetches the home
 * index, saves it as JSON in preferences and posts it with isCache false. loadCacheData reads that
 * saved JSON, or a bundled asset when nothing is saved, and posts it with isCache true.
 * getDynamicData pages through the big-shot dynamic feed with curPage, which a refresh resets and
 * only a non-null response advances. canShowChannelNotice reads the posted home index to decide
 * whether the bottom float window notice is shown, at most once per view model and once per day.
 */
package com.sina.licaishi_discover.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.coroutine.safeLaunch
import com.coroutine.unwrap
import com.google.gson.Gson
import com.sina.licaishi_discover.api.MvvmLcsHomeApi
import com.sina.licaishi_discover.common.CommonRepoVm
import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.model.LcsHomeBigShotModel
import com.sina.licaishi_discover.sections.utils.AssetsUtil
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date

class LcsHomeViewModel:CommonRepoVm() {
    /**
     * Set once the check reaches its date comparison, so later scroll callbacks skip the check for
     * the life of this view model, whether or not the notice was posted.
     */
    private var hasShowNoticePop = false
    val homeIndexModel = MutableLiveData<HomeIndexModel>()
    val isBannerData = MutableLiveData<Boolean>(false)
    val isEnterData = MutableLiveData<Boolean>(false)
    val isRefreshFinish = MutableLiveData<Boolean>(false)
    val isLoadFinish = MutableLiveData<Boolean>(false)
    val isRefreshData = MutableLiveData<Boolean>(false)
    val dynamicModel = MutableLiveData<LcsHomeBigShotModel>()
    val canLoadMore = MutableLiveData<Boolean>(false)
    val canShowChannelNotice = MutableLiveData<Boolean>(false)
    val showRefreshAnim = MutableLiveData<Boolean>()
    /**
     * Page number sent with the next dynamic feed request; starts at 1.
     */
    var curPage = 1
    /**
     * Preference key holding the last date, formatted yyyy-MM-dd, on which the notice was posted.
     */
    private val CHANNEL_NOTICE_POP = "channel_notice_pop"
    fun canShowChannelNotice(activity: FragmentActivity,verticalOffset:Int){
        // Runs only after scrolling at least half the screen height; with a 2000 px screen,
        // verticalOffset must be 1000 or more.
        if (!hasShowNoticePop && (ScreenUtil.getScreenHeight(activity) / 2) <= verticalOffset) {
            //是否有原始数据
            //是否有URL
            val homeIndexModel_ = homeIndexModel.value
            val route: TalkTopModel? = homeIndexModel_?.bottomFloatWindow?.route
            // Needs both a route and a non-blank title; without them hasShowNoticePop stays false
            // and the check repeats on later scrolls.
            if (route != null && !homeIndexModel.value?.bottomFloatWindow?.title.isNullOrBlank()) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val currentTime = simpleDateFormat.format(Date())
                //判断该时间内是否弹过
                val localTime = PrefUtil.get(activity, CHANNEL_NOTICE_POP, "")
                // A missing or non-String stored value counts as unequal, so the notice is posted;
                // an equal date means it was already posted today.
                if (!TextUtils.equals(localTime as? String, currentTime)) {
                    hasShowNoticePop = true
                    PrefUtil.put(activity, CHANNEL_NOTICE_POP, currentTime)
                    canShowChannelNotice.postValue(true)
                } else {
                    hasShowNoticePop = true
                }
            }
        }
    }
    fun getDynamicData(refresh:Boolean,context: Context){
        viewModelScope.safeLaunch {
            requestOnly {
                if(refresh){
                    // Reset before the request is built so that a refresh always asks for page 1.
                    curPage =1
                }
                val hashMap= ModuleProtocolUtils.getCommonModuleProtocol(context).commenParams as HashMap<String, String>

                // Asks for 10 items of page curPage.
                val dynamicModel_: LcsHomeBigShotModel? =ApiClientFactory.create(MvvmLcsHomeApi::class.java,Domain.SIMPLEHOST).getBigshotDynamicData( "", curPage, 10,hashMap).unwrap()
                // Posted before the null check so the loading state ends even when no data comes
                // back.
                isLoadFinish.postValue(true)
                dynamicModel_?.let {
                    // Advances only on a non-null result, so an empty response asks for the same
                    // page again; after page 1 succeeds, the next call asks for page 2.
                    curPage++
                    dynamicModel_.isRefresh = refresh
                    dynamicModel.postValue(dynamicModel_)
                }
            }
            onError {
                isLoadFinish.postValue(true)
            }
        }
    }

    fun getHomeData(isRefresh:Boolean = false, context: Context){
        viewModelScope.safeLaunch {
            requestOnly {
                // Uses the parsed first-use time from preferences, or the current epoch seconds
                // when that is empty or reading it throws.
                val time = withContext(Dispatchers.IO) {
                    try {
                        val sharedPreferences = context.getSharedPreferences("com_sina_licaishi_nav_info",
                                Context.MODE_PRIVATE)
                        val firstSecends = TimeUtils.parseTime(sharedPreferences.getString("first_use_time", null))
                        if (TextUtils.isEmpty(firstSecends)) {
                            ((System.currentTimeMillis() / 1000).toString()).toString()
                        } else {
                            firstSecends
                        }
                    } catch (e: Exception) {
                        ((System.currentTimeMillis() / 1000).toString()).toString()
                    }
                }
                val hashMap= ModuleProtocolUtils.getCommonModuleProtocol(context).commenParams as HashMap<String, String>
                val indexModel: HomeIndexModel? = ApiClientFactory.create(MvvmLcsHomeApi::class.java,Domain.SIMPLEHOST).getHomeData(time,hashMap).unwrap()
                withContext(Dispatchers.IO) {
                    //缓存数据
                    if (indexModel != null) {
                        // loadCacheData later reads this JSON back under the same key.
                        PrefUtil.put(context, "Cache_LcsHomeFragment", JSON.toJSONString(indexModel))
                    }
                }
                isRefreshFinish.postValue(true)
                // isRefreshFinish and isRefreshData are posted even when indexModel is null.
                isRefreshData.postValue(isRefresh)
                indexModel?.let {
                    // Marks network data so observers can tell it from cached data.
                    it.isCache = false
                    homeIndexModel.postValue(it)
                }
            }
            onError {
                isRefreshFinish.postValue(true)
            }
        }
    }
    fun loadCacheData(context: Context){
        viewModelScope.safeLaunch {
            requestOnly{
                val homeIndexModel_:HomeIndexModel? = withContext(Dispatchers.IO) {
                    try {
                        // The bundled asset is the default when nothing is cached, and "{}" is
                        // used when the asset is missing.
                        val homeIndexModel_ = AssetsUtil.getString(context, "data_home.json") ?: "{}"
                        val newHomeIndexModel = PrefUtil.get(context, "Cache_LcsHomeFragment", homeIndexModel_) as String
                        return@withContext Gson().fromJson<HomeIndexModel>(newHomeIndexModel, HomeIndexModel::class.java)
                    } catch (e: Exception) {
                        // A parse or read failure yields null, so nothing is posted.
                        return@withContext null
                    }
                }
                homeIndexModel_?.let {
                    it.isCache = true
                    homeIndexModel.postValue(it)
                }
            }
            onError {
                // On error, observers receive null.
                homeIndexModel.postValue(null)
            }
        }
    }
}
