/*
 * Backs the main tab screen. Each public method starts a coroutine in viewModelScope through
 * safeLaunch and runs a network, clipboard or SDK call in onRequest. Results go into the
 * MutableLiveData fields with postValue, so observers receive them on the main thread. For the
 * launch ad, getAdWelcome passes its response to dealAdInfo, which compares it with the copy
 * stored under common-data key 21, updates the cache and the stored copy, and then calls
 * downLoadAdResource, which reads the shared listAd field. initThirdParty starts the SDKs on
 * Dispatchers.Default and, for the huawei market channel only, initialises HMS before running its
 * update check.
 */
package com.sina.licaishi.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.checkSucceed
import com.coroutine.getSucceed
import com.coroutine.safeLaunch
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.igexin.sdk.PushManager
import com.networkbench.agent.impl.NBSAppAgent
import com.sina.licaishi.LCSApp
import com.sina.licaishi.api.MvvmCommonApiService
import com.sina.licaishi.db.DBManager
import com.sina.licaishi.model.AdvertModel
import com.sina.licaishi.model.PlannerRelationMsgModel
import com.sina.licaishi.model.VMMsgModel
import com.sina.licaishi.model.VersionModel
import com.sina.licaishi.push.PushService
import com.sina.licaishi.service.NotificationService
import com.sina.licaishi.util.AppEnvironment
import com.sina.licaishi.util.ImageLoader
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi.util.QuoteConstans
import com.sina.licaishi.util.channel.SylMarketChannel
import com.sina.licaishi.util.deviceid.SylDeviceId
import com.sina.licaishi_discover.model.AppPolicyModel
import com.sina.licaishi_discover.sections.utils.ShareHelper
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager
import com.sina.licaishilibrary.model.MUserModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.SinaLcsUtil
import com.pelrezo.framework.json.JsonUtils2
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.util.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

class MainTabViewModel : ViewModel() {

    /**
     * Posted by getAppVersion with no null check, so observers may receive whatever getSucceed
     * yields, including null.
     */
    val versionModel = MutableLiveData<VersionModel>()
    val advertModel = MutableLiveData<AdvertModel>()
    /**
     * Starts as false, so observers see a value before getChooseStockPermissionResult posts the
     * protocol's answer.
     */
    val chooseStockPermission = MutableLiveData<Boolean>(false)
    /**
     * Holds the raw response text of getClientGuide, not a parsed model.
     */
    val clientGuideString = MutableLiveData<String>()
    val policyModel = MutableLiveData<AppPolicyModel>()
    /**
     * Receives the planner profile built by getParseShowLcsDialog after the fields of the wrapper
     * have been merged into it.
     */
    val relationUserModel = MutableLiveData<MUserModel>()
    val msgListModel = MutableLiveData<MutableList<VMMsgModel>>()
    /**
     * Written by dealAdInfo and read by downLoadAdResource. When a new video ad has the same URL
     * as the stored one, listAd is not replaced, so the download works on the previous list, which
     * is empty on a fresh ViewModel.
     */
    private var listAd: List<AdvertModel.AdBean> = ArrayList()

    /**
     * Returns at once outside the huawei market channel. Of the four update callbacks, only
     * onUpdateInfo does anything.
     */
    private fun checkHuaWei(context: Context) {
        if ("huawei" != SylMarketChannel.getMarketChannel()) {
            return
        }

        val appUpdateClient = JosApps.getAppUpdateClient(context)
        appUpdateClient.checkAppUpdate(context, object : CheckUpdateCallBack {

            override fun onUpdateInfo(intent: Intent) {
                intent.getIntExtra("status", 3)
                intent.getIntExtra("failcause", 3)
                intent.getStringExtra("failreason")
                val serializableExtra = intent.getSerializableExtra("updatesdk_update_info")
                // The upgrade info arrives as a Serializable extra. The dialog is shown only when
                // that extra is an ApkUpgradeInfo, so a missing or foreign extra shows nothing.
                if (serializableExtra is ApkUpgradeInfo) {
                    val apkUpgradeInfo: ApkUpgradeInfo = serializableExtra
                    appUpdateClient.showUpdateDialog(context, apkUpgradeInfo, false)
                }
            }

            override fun onMarketInstallInfo(intent: Intent) {

            }

            override fun onUpdateStoreError(i: Int) {
            }

            override fun onMarketStoreError(i: Int) {
            }
        })
    }

    /**
     * Runs on Dispatchers.Default because it touches the database and the disk cache. Example: the
     * stored ad has video_url A and the new ad has is_video 1 with URL B, so A's cache entry is
     * deleted, listAd becomes the new list and the model is saved. If the new URL is also A,
     * nothing is deleted or written and listAd is left unchanged.
     */
    private suspend fun dealAdInfo(context: Context, model: AdvertModel?) {
        withContext(Dispatchers.Default) {
            //获取图片工具
            val mImageLoader: ImageLoader = ImageLoader.build(context, "advertising")
            // A null model and an empty ad list both give a size of 0, and both take the clearing
            // branch at the end.
            if (model?.ad?.size ?: 0 > 0) {
                //获取数据库里面的数据
                val commonData = DBManager.getInstance().getCommonData(21)
                var oldVideoUrl: String? = null
                // When the record is null or holds the literal {}, oldVideoUrl stays null. The
                // comparison below then treats any new URL as changed.
                if (commonData != null && !"{}".equals(commonData)) {
                    //json转adModel
                    val oldAdModel =
                        JsonUtils2.fromJson(commonData, AdvertModel::class.java)
                    if (oldAdModel?.ad?.size ?: 0 > 0) {
                        oldVideoUrl = oldAdModel?.ad?.get(0)?.video_url
                    }
                }
                //取出新的数据
                val newVideoUrl = model?.ad?.get(0)?.video_url
                val isVideo = model?.ad?.get(0)?.is_video
                // The video path needs is_video to be exactly 1 and a non-empty URL. Any other
                // is_video value, including null, takes the image path.
                if (isVideo == 1 && !TextUtils.isEmpty(newVideoUrl)) {
                    if (newVideoUrl != oldVideoUrl) {
                        //清除旧的缓存
                        if (!TextUtils.isEmpty(commonData)) {
                            mImageLoader.deleteCache(oldVideoUrl)
                        }
                        // listAd is replaced here and on the image path. downLoadAdResource reads
                        // it after both branches.
                        listAd = model!!.ad
                        if (!TextUtils.isEmpty(newVideoUrl)) {
                            // Flags the first ad as video, so downLoadAdResource loads only its
                            // video_url instead of the images.
                            listAd?.get(0)?.setVideo(true)
                        }

                        // The saved model becomes the old model that the next call compares URLs
                        // against.
                        DBManager.getInstance().insertCommonData(
                            "" + System.currentTimeMillis(),
                            JsonUtils2.toJsonOrNull(model),
                            21
                        )
                    }
                } else {
                    // On the image path, listAd is always replaced and the model is always stored,
                    // whatever the disk-cache probe below finds.
                    listAd = model!!.ad
                    try {
                        //下载图片
                        for (i in model?.ad?.indices!!) {
                            // a missing cached image ends the loop
                            val bitmap: Bitmap = mImageLoader.loadBitmapFromDiskCache(model.ad[i].img, 720, 1065)
                        }
                    } catch (e: Exception) {

                    }
                    // Reached even when the probe loop ended early, because its exception is
                    // swallowed.
                    DBManager.getInstance()
                        .insertCommonData(
                            "" + System.currentTimeMillis(),
                            JsonUtils2.toJsonOrNull(model),
                            21
                        )
                }
                // Runs after both ad branches, so the download uses listAd as it stands after that
                // branch.
                downLoadAdResource(mImageLoader)
            } else {
                // With no ads, the whole advertising cache is dropped and the stored record is
                // overwritten with whatever toJsonOrNull produces for the model.
                mImageLoader.deleteCache()
                //清空数据库中的 键21 对应的 启动广告
                DBManager.getInstance()
                    .insertCommonData(
                        "" + System.currentTimeMillis(),
                        JsonUtils2.toJsonOrNull(model),
                        21
                    )
            }
        }

    }

    /**
     * If the first ad is flagged as video, only its video_url is fetched, in one attempt.
     * Otherwise every ad's img is fetched in list order, each inside its own try, so one failed
     * download does not stop the rest.
     */
    private fun downLoadAdResource(mImageLoader: ImageLoader) {
        if (listAd.isNotEmpty()) {
            listAd?.let {
                if (it?.get(0)?.isVideo == true) {
                    try {
                        mImageLoader.loadBitmapFromHttp(listAd.get(0)?.video_url,
                            listAd?.get(0)?.isVideo ?: true)
                    } catch (e: Exception) {

                    }
                } else {
                    for (i1 in 0 until listAd.size) {
                        try {
                            mImageLoader.loadBitmapFromHttp(listAd?.get(i1)?.img,
                                listAd?.get(i1)?.isVideo ?: false)
                        } catch (e: Exception) {

                        }
                    }
                }
            }

        }
    }

    /**
     * Uses the same channel guard as checkHuaWei and initialises the JosApps client for the
     * activity.
     */
    private fun initHms(activity: FragmentActivity) {
        if ("huawei" != SylMarketChannel.getMarketChannel()) {
            return;
        }
        var josAppsClient = JosApps.getJosAppsClient(activity, null)
        josAppsClient.init()
    }

    /**
     * Requests the ad for code syl_greet from SIMPLEHOST and hands the result to dealAdInfo, whose
     * clearing branch also handles a null result. Errors are dropped by the empty onError.
     */
    fun getAdWelcome(context: Context) {
        viewModelScope.safeLaunch {
            onRequest {
                val createService = ApiClientFactory.createService(
                    MvvmCommonApiService::class.java,
                    Domain.SIMPLEHOST)
                val commenParams =
                    ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).commenParams
                val getAdJByCode =
                    createService.getAdJByCode(commenParams, "syl_greet").getSucceed()
                dealAdInfo(context, getAdJByCode)
            }
            onError {

            }
        }
    }


    /**
     * 重新获取权限提示信息
     */
    fun getAppPolicyInfo(context: Context) {
        viewModelScope.safeLaunch {
            onRequest {
                val createService =
                    ApiClientFactory.createService(MvvmCommonApiService::class.java, Domain.APP)
                val commenParams =
                    ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).commenParams
                val appPolicy =
                    createService.getAppPolicy(commenParams, "syl_speed").getSucceed()
                // Only a non-null policy is posted, and its policy_version is written as the last
                // saved permission version. A null response leaves both the LiveData and the
                // stored version as they were.
                if (appPolicy != null) {
                    policyModel.postValue(appPolicy)
                    LcsSharedPreferenceUtil.updateLastSavePermissionVersion(
                        context,
                        appPolicy.policy_version.toString())
                }
            }
            onError {

            }
        }
    }

    /**
     * Sends the market channel along with fixed arguments and posts the response to versionModel.
     * Failures are ignored.
     */
    fun getAppVersion() {
        viewModelScope.safeLaunch {
            onRequest {
                val createService =
                    ApiClientFactory.createApiService(MvvmCommonApiService::class.java, Domain.APIC1)
                val commenParams =
                    ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).commenParams
                val marketChannel = SylMarketChannel.getMarketChannel()
                val appVersion =
                    createService.getAppVersion(commenParams, "licaishi", "1", marketChannel)
                        .getSucceed()
                versionModel.postValue(appVersion)
            }
            onError {

            }
        }
    }

    /**
     * Asks the module protocol about push-type permission at the current time and posts the
     * Boolean it returns.
     */
    fun getChooseStockPermissionResult(context: Context) {
        viewModelScope.safeLaunch {
            onRequest {
                val userChooseStockPermission =
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                        .getUserChooseStockPermission(
                            QuoteConstans.TYPE_PUSH,
                            System.currentTimeMillis())
                chooseStockPermission.postValue(userChooseStockPermission)
            }
            onError {

            }
        }
    }

    /**
     * comment_pay is stored whenever a response arrives. The stored share id is overwritten only
     * when the new one is non-empty, so an empty or missing xcx_config keeps the previous id.
     */
    fun getCommentPay(context: Context) {
        viewModelScope.safeLaunch {
            onRequest {
                val createService = ApiClientFactory.createApiService(
                    MvvmCommonApiService::class.java, Domain.APP)
                val commenParams =
                    ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).commenParams
                val userAdvertising =
                    createService.userAdvertising(commenParams, "8").getSucceed()
                if (null != userAdvertising) {
                    LcsSharedPreferenceUtil.writeComment_pay(userAdvertising.comment_pay, context)
                    if (!TextUtils.isEmpty(userAdvertising.xcx_config?.share_id)) {
                        LcsSharedPreferenceUtil.write_xcx_id(userAdvertising.xcx_config?.share_id,
                            context)
                    }
                }
            }
            onError {

            }
        }
    }

    /**
     * Reads the clipboard, extracts a token between dollar signs and converts it from base 62 to
     * decimal. It then requests that planner's details and posts the merged profile to
     * relationUserModel. No clipboard text or no match ends the request early.
     */
    fun getParseShowLcsDialog(context: Context) {
        viewModelScope.safeLaunch {
            onRequest {
                //获取剪切板的内容
                var pastePlainTextInfoFromClipboard =
                    SinaLcsUtil.pastePlainTextInfoFromClipboard(context)
                if (pastePlainTextInfoFromClipboard == null) {
                    onError {

                    }
                    return@onRequest
                }
                //去掉两边的$符号，并解析出中间的值
                val pattern = Pattern.compile("\\$(.+)\\$")
                val matcher = pattern.matcher(pastePlainTextInfoFromClipboard)
                val findToken = matcher.find()
                if (!findToken) {
                    onError {

                    }
                    return@onRequest
                }
                val group = matcher.group(0)
                // group(0) includes both dollar signs, and substring(1, length - 1) removes them.
                // For example, $Ab3$ gives Ab3.
                val token = group.substring(1, group.length - 1)
                var fr = LcsUtil.convertBase62ToDecimal(token)
                val createService = ApiClientFactory.createService(
                    MvvmCommonApiService::class.java, Domain.APIC1)
                val commenParams =
                    ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).commenParams
                var plannerDetail =
                    createService.plannerDetail(commenParams, "1", "15", fr, "")
                plannerDetail.checkSucceed()
                if (plannerDetail != null) {
                    // The clipboard is cleared only after the request has returned. An exception
                    // thrown earlier in the request leaves the token on the clipboard for a later
                    // call.
                    SinaLcsUtil.clearSystemClipboardPlainTextInfo(context)
                    val plannerInfo: PlannerRelationMsgModel? = plannerDetail.data
                    val info: MUserModel? = plannerInfo?.planner
                    // Nothing is posted unless the response holds both the wrapper and its
                    // planner. Each wrapper field is copied onto the planner only when it is
                    // non-null, so the planner keeps its own value otherwise.
                    if (plannerInfo != null && info != null) {
                        if (plannerInfo.grade_page != null) {
                            info.setGrade_page(plannerInfo.grade_page)
                        }

                        if (plannerInfo.bulletin != null) {
                            info.bulletin = plannerInfo.bulletin
                        }

                        if (plannerInfo.view_stat != null) {
                            info.setView_stat(plannerInfo.view_stat)
                        }
                        // When the response has no sys_time, the device's current time, formatted
                        // with TimeUtils.dateFormat, is used instead.
                        info.sys_time = if (plannerDetail.sys_time != null) {
                            plannerDetail.sys_time
                        } else {
                            TimeUtils.dateFormat.format(Date())
                        }
                        relationUserModel.postValue(info)
                    }
                }
                onError {

                }
            }

        }
    }

    /**
     * Runs on Dispatchers.IO and returns the text after kl=, or an empty string, never null.
     * Example: clipboard fr=abc reports abc as the user source and returns an empty string, while
     * kl=xyz returns xyz. Both of these clear the clipboard; any other text is left in place.
     */
    suspend fun getPlainText(context: Context): String? {
        var mKLPlainText = ""
        return withContext(Dispatchers.IO) {
            val plainText = ShareHelper.resolvePlainText(context)
            if (!TextUtils.isEmpty(plainText)) {
                // The length > 3 check requires something after the prefix, so a bare fr= or kl=
                // is ignored and stays on the clipboard.
                if (plainText.startsWith("fr=") && plainText.length > 3) {
                    var fr = plainText.substring(3)
                    ShareHelper.reportUserSource(context, fr)
                    //上报
                    SinaLcsUtil.clearSystemClipboardPlainTextInfo(context)
                } else if (plainText.startsWith("kl=") && plainText.length > 3) {
                    var kl = plainText.substring(3)
                    mKLPlainText = kl
                    SinaLcsUtil.clearSystemClipboardPlainTextInfo(context)
                }
            }
            return@withContext mKLPlainText
        }

    }

    /**
     * Calls getPlainText first, so any fr= value is reported and cleared before the request. The
     * kl value, or an empty string, is then sent with lcs_client and the app version, and the
     * response body is posted as text.
     */
    fun getPlanTextAndPopInfo(context: Context) {
        viewModelScope.safeLaunch {
            onRequest {
                var plainText = getPlainText(context);
                val createService =
                    ApiClientFactory.createService(MvvmCommonApiService::class.java, Domain.APP)
                var appVersion = AppEnvironment.getAppVersion(LCSApp.getInstance());

                val commenParams =
                    ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).commenParams
                var clientGuide =
                    createService.getClientGuide(plainText, "lcs_client", appVersion, commenParams)
                if (clientGuide != null) {
                    clientGuideString.postValue(clientGuide.string())
                }

            }
            onError {

            }
        }
    }

    /**
     * Runs inside viewModelScope, so the start-up is cancelled along with the ViewModel. It has no
     * onError block. The monitoring agent starts first, then push, the socket, the device id and
     * HMS, in that order.
     */
    fun initThirdParty(activity: FragmentActivity) {
        viewModelScope.safeLaunch {
            onRequest {
                withContext(Dispatchers.Default) {
                    NBSAppAgent.setLicenseKey("NBS_LICENSE_KEY_PLACEHOLDER")
                        .withLocationServiceEnabled(true) // 开启定位
                        .start(LCSApp.applicationContext)
                    // initialize is called before registerPushIntentService on the same
                    // PushManager instance, so the intent service is registered only after push
                    // has been initialised.
                    PushManager.getInstance()
                        .initialize(LCSApp.applicationContext, PushService::class.java)
                    PushManager.getInstance()
                        .registerPushIntentService(LCSApp.applicationContext,
                            NotificationService::class.java)
                    // The circle socket is initialised only when isHostValide is false. A manager
                    // that already reports a valid host is left alone.
                    if (!LcsWebSocketManager.getInstance().isHostValide) {
                        LcsWebSocketManager.getInstance().initCircleSocket(activity, null)
                    }
                    // The device id is written on every call, replacing any stored value.
                    LcsSharedPreferenceUtil.writeDeviceId(SylDeviceId.getDeviceId(LCSApp.applicationContext),
                        LCSApp.applicationContext)
                    //华为check
                    initHms(activity)
                    // Called after initHms, so the JosApps client is initialised before the update
                    // check. Both return at once outside the huawei channel.
                    checkHuaWei(activity)
                }
            }

        }
    }

}
