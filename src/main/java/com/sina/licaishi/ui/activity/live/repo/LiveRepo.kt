/*
 * Wraps each live-room network call as a suspend function that returns the call's DataWrapper
 * through invokeIOSafety, with null allowed as a result. Each method first builds its request
 * inputs: either the common module parameters from ModuleProtocolUtils or the user headers from
 * UserApi. It then hands them to a LiveService taken either from Injector or from a new
 * ApiClientFactory client on Domain.APP. The object holds no state and needs no call order, and
 * loadImage differs from the rest by loading a bitmap through Glide on the IO dispatcher instead
 * of calling the service.
 */
package com.sina.licaishi.ui.activity.live.repo

import android.graphics.Bitmap
import com.sina.licaishi.LCSApp
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.ui.activity.live.Injector
import com.sina.licaishi.ui.activity.live.api.LiveService
import com.sina.licaishi.ui.activity.live.beans.BoxDataBean
import com.sina.licaishi.ui.activity.live.beans.FirstRechargeBean
import com.sina.licaishi.ui.activity.live.beans.LiveInfo
import com.sina.licaishi.ui.activity.live.beans.MVideoResource
import com.sina.licaishi.ui.activity.live.beans.ReceivePrizeResponse
import com.sina.licaishi.ui.activity.live.beans.ShareInfo
import com.sina.licaishi.ui.activity.live.beans.ShowStatuGuide
import com.sina.licaishi.ui.activity.live.beans.TaskGroup
import com.sina.licaishi.ui.activity.live.invokeIOSafety
import com.sina.licaishi_discover.model.NodeModel
import com.sina.licaishi_library.model.VideoInfo
import com.sina.licaishicircle.model.AlivcWelfarmDataModel
import com.sina.licaishicircle.model.AlivcWelfarmFortuneDataModel
import com.sina.licaishicircle.model.CoinsModel
import com.sina.licaishicircle.model.FansClub
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no fields, so every method reads the common parameters or headers again on each call.
 */
object LiveRepo {

    /**
     * The service takes plannerId before circleId, the reverse of this signature, so match the
     * order when changing either side.
     */
    suspend fun getLiveInfo(circleId: String, plannerId: String?): DataWrapper<LiveInfo>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            Injector.provideLiveService().getLiveInfo(plannerId, circleId, commenParams)
        }
    }

    suspend fun getVideoUrl(url: String): DataWrapper<VideoInfo>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            Injector.provideLiveService().getLiveUrl(url, commenParams)
        }
    }

    /**
     * A null types list, the default, is forwarded unchanged to getTaskList together with the user
     * headers rather than the common parameters.
     */
    suspend fun getTaskList(types: List<Int>? = null): DataWrapper<List<TaskGroup>>? {
        return invokeIOSafety {
            val headers = UserApi.getHeaders()
            Injector.provideLiveService().getTaskList(types, headers)
        }
    }

    /**
     * type, configId and relationType (1 unless given) are the only values passed on to the
     * service call.
     */
    suspend fun receivePrize(type: String, configId: String, relationType: Int = 1): DataWrapper<ReceivePrizeResponse>? {
        return invokeIOSafety {
            UserApi.getHeaders()
            Injector.provideLiveService().receivePrize(type, configId, relationType)
        }
    }

    /**
     * A null plannerId is sent to the service as an empty string rather than rejected here.
     */
    suspend fun getLiveNode(plannerId: String?): DataWrapper<NodeModel>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            // This method, getTaskGuideStatu, getBoxStatu, getBoxReward and getVideoResource build
            // their LiveService with ApiClientFactory on Domain.APP at each call instead of taking
            // it from Injector.
            ApiClientFactory.create(LiveService::class.java, Domain.APP).getLiveOutlineNode(plannerId ?: "", commenParams)
        }
    }

    suspend fun getYingCoins(): DataWrapper<CoinsModel>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            Injector.provideLiveService().getYingCoins(commenParams)
        }
    }

    suspend fun getTaskGuideStatu(): DataWrapper<ShowStatuGuide>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            ApiClientFactory.create(LiveService::class.java, Domain.APP).getTaskNotice(commenParams)
        }
    }

    suspend fun getLiveShareInfo(plannerId: String?): DataWrapper<ShareInfo>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            Injector.provideLiveService().getShareInfo(plannerId, commenParams)
        }
    }

    suspend fun getPlannerGoodChoice(plannerId: String?): DataWrapper<AlivcWelfarmFortuneDataModel>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            // The common parameters go before plannerId in this service call, and a null plannerId
            // becomes an empty string; getWareList follows the same pattern with
            // getLcsCircleDetail.
            Injector.provideLiveService().getPlannerGoodChoice(commenParams, plannerId ?: "")
        }
    }

    suspend fun getBoxStatu(): DataWrapper<BoxDataBean>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            ApiClientFactory.create(LiveService::class.java, Domain.APP).getBoxStatus(commenParams)
        }
    }

    /**
     * All three values are required here and are forwarded in the order type, round, planner_id,
     * followed by the common parameters.
     */
    suspend fun getBoxReward(type: String, round: String, planner_id: String): DataWrapper<BoxDataBean>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            ApiClientFactory.create(LiveService::class.java, Domain.APP).getBoxReward(type, round, planner_id, commenParams)
        }
    }

    /**
     * Like getTaskList, focusAnchor and getFansClub, this call sends the user headers instead of
     * the common parameters.
     */
    suspend fun isFirstCharge(): DataWrapper<FirstRechargeBean>? {
        return invokeIOSafety {
            val headers = UserApi.getHeaders()
            Injector.provideLiveService().getFirstChargeInfo(headers)
        }
    }

    suspend fun getWareList(plannerId: String?): DataWrapper<List<AlivcWelfarmDataModel>>? {
        return invokeIOSafety {
            val commenParams = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext).commenParams
            Injector.provideLiveService().getLcsCircleDetail(commenParams, plannerId ?: "")
        }
    }

    /**
     * opts may be null and is forwarded unchanged after the headers and pUid.
     */
    suspend fun focusAnchor(pUid: String, opts: String?): DataWrapper<String>? {
        return invokeIOSafety {
            val headers = UserApi.getHeaders()
            Injector.provideLiveService().userPlanner(headers, pUid, opts)
        }
    }

    suspend fun getFansClub(pUid: String): DataWrapper<FansClub>? {
        return invokeIOSafety {
            val headers = UserApi.getHeaders()
            Injector.provideLiveService().getFansClub(headers, pUid)
        }
    }

    /**
     * Sends only circleId, without common parameters or headers.
     */
    suspend fun getVideoResource(circleId: String): DataWrapper<List<MVideoResource>>? {
        return invokeIOSafety {
            ApiClientFactory.create(LiveService::class.java, Domain.APP).getVideoResource(circleId)
        }
    }

    /**
     * Glide's submit().get() blocks until the bitmap is ready, so the work is moved onto
     * Dispatchers.IO to keep it off the caller's thread.
     */
    suspend fun loadImage(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext GlideApp.with(LCSApp.applicationContext).asBitmap().load(url).submit().get()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return@withContext null
        }
    }

    suspend fun getNewInfoCircle(circleId: String, plannerId: String?): DataWrapper<LcsNewPageModel>? {
        return invokeIOSafety {
            val moduleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.applicationContext)
            // Here a null protocol makes the call send an empty map in place of the common
            // parameters, and a null plannerId becomes an empty string placed before circleId.
            Injector.provideLiveService().getNewInfoCircle(plannerId ?: "", circleId, moduleProtocol?.commenParams ?: emptyMap())
        }
    }

}
