/*
 * Builds a share payload (ShareInfoModel) and routes it either to a bottom-sheet dialog chosen by
 * source or to the companion's static per-channel functions, which prepare bitmaps and call
 * LcsShareUtil. Builder collects fields and optional positional params. Its create call fills
 * missing fields per source from those params, appends a platform marker to url and smallPath, and
 * hands the model, source and listener to one ShareProxy. show then places the model in the
 * companion's shareModel slot, where a dialog such as ShareToWxFrdStrange takes it and clears it,
 * so show must follow create. The static functions change the model they receive in place.
 */
package com.sina.lib.sdkproxy.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sina.lib.sdkproxy.utils.ShareBitmapUtils
import com.sina.licaishi.lcs_share.LcsShareUtil
import com.sina.licaishi.lcs_share.R
import com.sina.licaishi.lcs_share.ShareInfoModel

class ShareProxy private constructor() {

    /**
     * Passed to every SharePresenter and into the dialog arguments, and it also picks the dialog
     * class in show.
     */
    var source: String? = null
    /**
     * Set only by Builder.create; show hands it to dialogs implementing IShareView, while the
     * direct shareBy methods never use it.
     */
    private var shareListener: OnShareListener? = null
    var model: ShareInfoModel? = null

    /**
     * Each direct share builds a fresh SharePresenter from the current source and model, so
     * changes to either between calls take effect.
     */
    fun shareByWechatMoment(context: Context) {
        val presenter = SharePresenter(source, model)
        presenter.shareByWeChatMoment(context)
    }

    fun shareByWechatSession(context:Context) {
        val presenter = SharePresenter(source, model)
        presenter.shareByWeChat(context)
    }

    fun shareByWeibo(activity: Activity) {
        val presenter = SharePresenter(source, model)
        presenter.shareByWeibo(activity)
    }

    /**
     * The source string selects the dialog: two live/personal sources, three image sources, one
     * source with its own dialog, and the default dialog for anything else, null included.
     */
    fun show(fm:FragmentManager) {
        // The dialog reads the model from this static slot rather than from this instance.
        shareModel = model
        val dialog: BottomSheetDialogFragment = when(source){
            "planner_live","lcsPersonalFragment"->{
                BottomShareDialog1()
            }
            "circle_img","dynamic_img","view_img" ->{
                ImgBottomShareDialog()
            }
            "live_go_wx_frd"->{
                ShareToWxFrdStrange()
            }
            else->{
                BottomShareDialog()
            }
        }
        // Arguments must be set before setOnShareListener, because for ShareToWxFrdStrange that
        // call first touches its lazy presenter, which reads "source" from these arguments and
        // takes shareModel at that moment.
        val bundle = Bundle()
        bundle.putString("source",source)
        dialog.arguments = bundle
        if (dialog is IShareView) {
            dialog.setOnShareListener(shareListener)
        }
        dialog.show(fm,"SHARE")
    }

    companion object {

        /**
         * A single shared slot that hands the model from show to a dialog; ShareToWxFrdStrange
         * resets it to null after taking it.
         */
        var shareModel: ShareInfoModel? = null

        /**
         * Ensures a thumbnail exists, falling back to the bundled WeChat icon drawable, then
         * replaces it with a version compressed under a 28 * 1024 limit; every static share
         * function calls this first.
         */
        private fun checkParams(context: Context, shareModel: ShareInfoModel) {
            if (shareModel.thumbBitmap == null) {
                shareModel.thumbBitmap = BitmapFactory.decodeResource(context.resources,
                    R.drawable.lcs_share_icon_lcs_wechat)
            }
            shareModel.thumbBitmap = ShareBitmapUtils.compress(shareModel.thumbBitmap,28 * 1024)
        }

        /**
         * 分享到微信 朋友圈，分享类型为图片
         */
        fun shareByWechatMomentBigBitmap(context: Context, shareModel: ShareInfoModel) {
            checkParams(context, shareModel)
            // The big image gets a separate 1024 * 1024 limit; the only difference from the
            // session variant below is the true flag.
            shareModel.bigBitmap = ShareBitmapUtils.compress(shareModel.bigBitmap,1024 * 1024)
            LcsShareUtil.shareWeixinBitmap(context,shareModel,true)
        }

        /**
         * 分享到微信 朋友圈，分享类型为 webpage
         */
        fun shareByWechatMomentWebPage(context: Context, shareModel: ShareInfoModel) {
            checkParams(context, shareModel)
            // A non-empty momentTitle overwrites title on the passed model itself, so the caller's
            // model keeps the moment title afterwards.
            if (!TextUtils.isEmpty(shareModel.momentTitle)) {
                shareModel.title = shareModel.momentTitle
            }
            LcsShareUtil.shareWeixinWebPage(context,shareModel,true)
        }

        /**
         * 分享到微信 会话，分享类型为 bitmap
         */
        fun shareByWechatSessionBigBitmap(context: Context, shareModel: ShareInfoModel) {
            checkParams(context, shareModel)
            shareModel.bigBitmap = ShareBitmapUtils.compress(shareModel.bigBitmap,1024 * 1024)
            LcsShareUtil.shareWeixinBitmap(context,shareModel,false)
        }

        /**
         * 分享到微信 会话，分享类型为 mini program
         */
        fun shareByWechatSessionMiniProgram(context: Context, shareModel: ShareInfoModel) {
            checkParams(context, shareModel)
            // An id missing from the model is looked up in SharedPreferences; with no id or no big
            // bitmap, the share falls back to the session web-page share, which runs checkParams
            // again.
            if (TextUtils.isEmpty(shareModel.smallId)) {
                shareModel.smallId = getSmallId(context)
            }
            if (TextUtils.isEmpty(shareModel.smallId) || shareModel.bigBitmap == null) {
                shareByWechatSessionWebPage(context, shareModel)
                return
            }
            // 转化为 byteArray
            val bitmap = ShareBitmapUtils.compress(shareModel.bigBitmap,100 * 1024)
            var byteArray = ShareBitmapUtils.bmpToByteArray(bitmap)
            // Re-encodes with quality options falling by one until the size, counted in whole
            // kilobytes, drops below 128: 140 KB at quality 100 moves on to 99, 98 and so on,
            // while 131071 bytes already counts as 127 and skips the loop.
            var options = 100
            val originalByteCount: Int = byteArray.size / 1024
            if (originalByteCount >= 128) {
                do {
                    options--
                    byteArray = ShareBitmapUtils.bmpToByteArray(bitmap, options)
                } while (byteArray.size / 1024 >= 128)
            }
            // thumbData gets the encoded bytes, while bigBitmap gets the bitmap compressed under
            // the 100 * 1024 limit, not the re-encoded bytes.
            shareModel.thumbData = byteArray
            shareModel.bigBitmap = bitmap
            LcsShareUtil.shareWeixinMiniProgram(context,shareModel)
        }

        /**
         * 分享到微信 会话，分享类型为 webpage
         */
        fun shareByWechatSessionWebPage(context: Context, shareModel: ShareInfoModel) {
            checkParams(context, shareModel)
            LcsShareUtil.shareWeixinWebPage(context,shareModel,false)
        }

        /**
         * 分享到微博，分享内容为 图片
         */
        fun shareByWeiboBigBitmap(activity:Activity,shareModel: ShareInfoModel){
            checkParams(activity, shareModel)
            // Weibo uses the largest limit here, 2 * 1024 * 1024, against 1024 * 1024 for WeChat
            // images.
            shareModel.bigBitmap = ShareBitmapUtils.compress(shareModel.bigBitmap,2 * 1024 * 1024)
        }

        /**
         * 分享到微博，分享内容为 web page
         */
        fun shareByWeiboWebPage(activity:Activity,shareModel: ShareInfoModel){
            checkParams(activity, shareModel)
        }

        /**
         * Returns an empty string when the "xcx_id" key is absent from the "xcx_id" preferences
         * file, which the caller treats as having no id.
         */
        private fun getSmallId(context: Context): String {
            return context.getSharedPreferences("xcx_id", Context.MODE_PRIVATE)
                .getString("xcx_id", "")
        }

    }

    /**
     * Collects share fields into one ShareInfoModel and one ShareProxy, both created with the
     * builder, so repeated create calls return the same ShareProxy and reuse the same model.
     */
    class Builder {
        private var params:Array<out String>? = null
        val share = ShareProxy()
        private var onShareListener: OnShareListener? = null
        val model = ShareInfoModel()
        /**
         * Compresses eagerly with a 1024 * 1024 limit; the static image shares compress again with
         * their own limits.
         */
        fun setBigBitmap(bitmap: Bitmap?): Builder {
            model.bigBitmap = ShareBitmapUtils.compress(bitmap,1024*1024)
            return this
        }

        fun setTitle(title: String?): Builder {
            model.title = title
            return this
        }

        fun setSessionTitle(title: String?): Builder {
            model.sessionTitle = title
            return this
        }

        fun setWeiboTitle(title: String?): Builder {
            model.weiboTitle = title
            return this
        }

        fun setSmallId(smallId: String?): Builder {
            model.smallId = smallId
            return this
        }

        fun setSmallPath(smallPath: String?): Builder {
            model.smallPath = smallPath
            return this
        }

        fun setUrl(url: String?): Builder {
            model.url = url
            return this
        }


        fun setDescription(description: String?): Builder {
            model.description = description
            return this
        }

        fun setMomentTitle(momentTitle: String?): Builder {
            model.momentTitle = momentTitle
            return this
        }

        fun setReportTitle(message_title: String?): Builder {
            model.message_title = message_title
            return this
        }

        fun setClipTitle(clipTitle: String?): Builder {
            model.clipTitle = clipTitle
            return this
        }

        fun setLcsId(lcsId: String?): Builder {
            model.lcs_id = lcsId
            return this
        }

        fun setLcsName(lcsName: String?): Builder {
            model.lcs_name = lcsName
            return this
        }

        fun setDenifi(defeni: Int): Builder {
            model.lcs_defeni = defeni
            return this
        }

        fun setOnShareListener(listener: OnShareListener): Builder {
            this.onShareListener = listener
            return this
        }

        fun hideShareBg(hideShareBg: Boolean): Builder {
            model.isHideShareBg = hideShareBg
            return this
        }

        /**
         * Positional values read by createShareModel; their meaning depends on the source passed
         * to create.
         */
        fun setParams(vararg params:String):Builder{
            this.params = params
            return this
        }

        /**
         * Stored uncompressed; checkParams compresses it when a static share runs.
         */
        fun setThumbBitmap(bitmap: Bitmap?): Builder {
            model.thumbBitmap = bitmap
            return this
        }

        fun setThumbBitmapResId(context: Context, resId: Int): Builder {
            model.thumbBitmap = ShareBitmapUtils.decodeResource(context, resId)
            return this
        }


        /**
         * Source defaults to null, which leaves the model exactly as the setters left it.
         */
        fun create(source:String? = null):ShareProxy{
            share.source = source
            share.shareListener = onShareListener
            share.model = createShareModel(source,params,model)
            return share
        }

        /**
         * Explicit setter values win, because each field is filled from params only while it is
         * still null; title also needs a non-empty params[0].
         */
        private fun createShareModel(source: String?, params: Array<out String>?, model:ShareInfoModel): ShareInfoModel {
            if (source == null || params == null || params.isEmpty()){
                return model
            }
            // Too few params, such as two for "view", cause index errors; the catch swallows them,
            // keeping the fields filled so far and skipping the suffix step.
            try {
                // Index layouts: for "view" and "dynamic_video", 0 is the title, 1 the
                // description, 2 the item id for url and smallPath, 3 the user id for smallPath;
                // for "score", 0 title, 1 url, 2 smallId, 3 smallPath; for "lcs_home", 0 title, 1
                // smallPath. Other sources go straight to the suffix step.
                when(source){
                    "view"->{
                        if (model.title == null && !TextUtils.isEmpty(params[0])){
                            model.title = params[0]
                        }
                        if (model.description == null){
                            model.description = params[1]
                        }
                        if (model.url == null){
                            model.url = "http://view.share.example/wap/viewInfo?v_id=" + params[2] + "&fr=lcs_client_caidao_android"
                        }
                        if (model.smallPath == null){
                            model.smallPath = "/pages/viewDetail/main?v_id=" + params[2] + "&p_uid=" + params[3] + "&fr=lcs_client_caidao_android"
                        }
                    }
                    "dynamic_video"->{
                        if (model.title == null && !TextUtils.isEmpty(params[0])){
                            // Appends a fixed suffix to params[0] to form the title.
                            model.title = "${params[0]}的动态"
                        }
                        if (model.description == null ){
                            model.description = params[1]
                        }
                        if (model.url == null){
                            model.url = "http://dynamic.share.example/lcs/wap/dynamicDetail.html#/main?id=" + params[2] + "&fr=lcs_client_caidao_android"
                        }
                        if (model.smallPath == null){
                            model.smallPath = "/pages/vipDynamicDetail/main?did=" + params[2] + "&p_uid=" + params[3] + "&fr=lcs_client_caidao_android"
                        }
                    }
                    "score"->{
                        if (model.title == null && !TextUtils.isEmpty(params[0])){
                            model.title = params[0]
                        }
                        if (model.url == null){
                            model.url = params[1]
                        }
                        if (model.smallId == null){
                            model.smallId = params[2]
                        }
                        if (model.smallPath == null){
                            model.smallPath = params[3]
                        }
                        // score and lcs_home fill a null description with a fixed product string.
                        if (model.description == null){
                            model.description = "知了股票"
                        }
                    }
                    "lcs_home"->{
                        if (model.title == null && !TextUtils.isEmpty(params[0])){
                            model.title = params[0]
                        }
                        if (model.smallPath == null){
                            model.smallPath = params[1]
                        }
                        if (model.description == null){
                            model.description = "爱选股"
                        }
                    }
                }
                // The marker is joined with "&" and added only when absent, so a url built above
                // that ends in &fr=... gains &platform=licaishiSpeed, and a second create does not
                // add it again.
                if (!TextUtils.isEmpty(model.url) && !model.url.contains("platform=licaishiSpeed")){
                    model.url = model.url + "&platform=licaishiSpeed"
                }
                if (!TextUtils.isEmpty(model.smallPath) && !model.smallPath.contains("platform=licaishiSpeed")){
                    model.smallPath = model.smallPath + "&platform=licaishiSpeed"
                }
            }catch (e:Exception){
            }
            return model
        }
    }

}
