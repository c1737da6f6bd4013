/*
 * Fetches ad entries and a stock list through CommonRepository inside viewModelScope and publishes
 * each result into its own lazily created LiveData. getAdByCode routes one response to one of four
 * LiveData by the code string, turning TalkTopModel rows into banner or floating-window models on
 * the way. getFloatGiftData reads back the first floating entry. Both request methods leave their
 * onError blocks empty.
 */
package com.sina.licaishi_discover.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.coroutine.unwrapData
import com.sina.licaishi_discover.coroutines.CommonRepository
import com.sina.licaishi_discover.model.DKStockModel
import com.sina.licaishi_discover.model.EntranceModel
import com.sina.licaishi_discover.model.HomeSuspensionModel
import com.sina.licaishilibrary.model.TalkTopModel

open class CommonRepoVm : ViewModel() {

    /**
     * Each LiveData is created on first access, so observers and writers share one instance per
     * ViewModel.
     */
    val adBannerAll by lazy { MutableLiveData<List<EntranceModel>>() }
    val enterAll by lazy { MutableLiveData<List<TalkTopModel>>() }//首页头像
    val capsuleBannerAll by lazy { MutableLiveData<List<EntranceModel>>() }//精选页客户端胶囊广告位
    val floatGiftAll by lazy { MutableLiveData<List<HomeSuspensionModel>>() } // 飘窗广告数据
    val dkStockList by lazy { MutableLiveData<List<DKStockModel>>() } // 题材推荐点刷数据

    /**
     * Returns null for a null or empty list, otherwise the first element; with two entries only
     * the first is returned.
     */
    fun getFloatGiftData(): HomeSuspensionModel? =
        if (floatGiftAll.value.isNullOrEmpty()) null else floatGiftAll.value?.get(0)

    /***
     *  @param code syl_banner_symid      精选页客户端胶囊广告
     *                                        syl_banner_sytop      首页头像下方轮播广告
     *                                        syl_balloon_sy        精选页飘窗
     *                                        syl_entry_sytop       首页头像
     */
    fun getAdByCode(code: String) {
        safeLaunch(viewModelScope) {
            onRequest {
                // A null response stores null into the chosen LiveData; a code outside the four
                // branches matches nothing and the list is discarded.
                val list = CommonRepository.getAdByCode(code).unwrapData() as List<TalkTopModel>?
                when(code) {
                    "syl_banner_symid" -> capsuleBannerAll.value = list?.convertToBanner()
                    "syl_banner_sytop" -> adBannerAll.value = list?.convertToBanner()
                    "syl_balloon_sy" -> floatGiftAll.value = list?.convertToFloatGift()
                    "syl_entry_sytop" -> enterAll.value = list
                }
            }
            onError {

            }
        }
    }

    fun getDKStockList(token: String) {
        safeLaunch(viewModelScope) {
            onRequest {
                // If the repository returns null, the safe call stores null rather than keeping
                // the old list.
                dkStockList.value = CommonRepository.getDKStockList(token)?.Data
            }
            onError {

            }
        }
    }

    /**
     * The source row is kept as route next to the copied title and images.
     */
    private fun List<TalkTopModel>.convertToBanner() =
        this.map { EntranceModel(title = it.title, img = it.img, image = it.img2, route = it) }

    /**
     * The source row is kept as route next to its images and title.
     */
    private fun List<TalkTopModel>.convertToFloatGift() =
        this.map { HomeSuspensionModel(it.img, it.img2, route = it, title = it.title) }
}
