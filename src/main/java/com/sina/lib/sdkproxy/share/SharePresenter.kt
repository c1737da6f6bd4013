/*
 * Carries out the actions picked in the share dialog: copying a link, saving the picture to
 * external storage, and sharing to WeChat chat, WeChat Moments or Weibo. Both source and
 * shareModel are mutable and read at call time, so callers set them before invoking an action.
 * Once a share method has a payload, it notifies onShareListener. It then picks a ShareProxy route
 * by source (mini program, big image or web page), and for dynamic_img and view_img it first
 * reports a ShareReportEvent carrying a channel code.
 */
package com.sina.lib.sdkproxy.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.reporter.ShareReportEvent
import com.sina.licaishi.lcs_share.ShareInfoModel
import com.pelrezo.framework.util.ToastUtil2

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * desc   :分享逻辑
 *
 */
class SharePresenter(var source: String?, var shareModel: ShareInfoModel?) {
    /**
     * Told the event type at the start of an action; when it is null the action still runs.
     */
    var onShareListener: OnShareListener? = null

    /**
     * 分享小程序
     */
    private fun shareToProgram(context: Context, shareModel: ShareInfoModel) {
        // Only the WeChat chat routes reach this; Moments and Weibo have no mini-program route.
        ShareProxy.shareByWechatSessionMiniProgram(context, shareModel)
    }

    /**
     * 复制链接
     */
    fun copy(ctx: Context) {
        // A null payload does nothing and shows no toast; any exception thrown by the clipboard
        // calls shows the failure toast instead.
        try {
            shareModel?.run {
                // clipTitle is used when it is set; url is the fallback.
                val content = clipTitle ?: url

                val clip = ctx.getSystemService(Context.CLIPBOARD_SERVICE)

                // The is-check also smart-casts the service; if it is not a ClipboardManager,
                // nothing is copied and no toast appears.
                if (clip is ClipboardManager) {
                    val clipData: ClipData = ClipData.newPlainText("Label", content)

                    clip.setPrimaryClip(clipData)

                    ToastUtil2.showMessage("复制成功")
                }
            }
        } catch (e: Exception) {
            ToastUtil2.showMessage("复制失败")
        }
    }

    /**
     * 保存图片
     */
    fun download(context: Context) {
        // The listener hears Download before the bitmap check, so it is notified even when saving
        // then fails.
        onShareListener?.onShare(EnumShareEvent.Download)

        // Without a picture (none given, or not arrived yet) nothing is written.
        val bitmap = shareModel?.bigBitmap
        if (bitmap == null) {
            ToastUtil2.showToast(context, "保存图片失败")
            return
        }

        // The image goes into a licaishi folder at the external storage root. The result of mkdir
        // is ignored, so a folder that cannot be created shows up as FileNotFoundException when
        // the file is opened.
        val dirName = Environment.getExternalStorageDirectory()  //获取系统sd卡目录
        val fileDir: File = File(dirName, "licaishi") //在dirName目录下创建名称为licaishi的文件夹

        if (!fileDir.exists()) { //如果不存在
            fileDir.mkdir() //创建licaishi的文件夹
        }

        // Named by the current milliseconds, e.g. 1234567890123.jpg; two saves in the same
        // millisecond get the same name, and the second truncates the first.
        val fileName = "${System.currentTimeMillis()}.jpg" //以当前时间戳命名图片文件

        val file: File = File(fileDir, fileName) //licaishi目录下的图片文件

        // use closes the stream whether compress succeeds or throws; quality 100 is the highest
        // JPEG setting.
        try {
            //通过io流的方式来压缩保存图片
            FileOutputStream(file).use { fileOutputStream: FileOutputStream ->

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)

                fileOutputStream.flush()
            }
        } catch (e: FileNotFoundException) {
            // Both failure branches log, toast and return before the media scan, so no broadcast
            // is sent for a file that may be partial.
            e.printStackTrace()

            ToastUtil2.showToast(context, "保存图片失败")

            return
        } catch (e: IOException) {
            e.printStackTrace()

            ToastUtil2.showToast(context, "保存图片失败")

            return
        }

        val intent: Intent = Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
        )
        val uri: Uri = Uri.fromFile(file)

        intent.setData(uri)
        context.sendBroadcast(intent) //这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦

        // Reached only after the write succeeded and the scan broadcast was sent.
        ToastUtil2.showToast(context, "保存图片成功")

        val reportMap = HashMap<String, String>()

        reportMap["channel"] = "2"

        // Only dynamic_img and view_img report an event here, with channel "2"; circle_img and
        // every other source report nothing.
        when (source) {
            "circle_img" -> Unit
            "dynamic_img" -> {
                val reportEvent: ReportEvent = ShareReportEvent()

                reportEvent.setEventName("动态详情页分享图片");

                reportEvent.setChannel("2")

                ReportManager.report(reportEvent)
            }
            "view_img" -> {
                val reportEvent: ReportEvent = ShareReportEvent()

                reportEvent.setEventName("观点详情页分享图片");

                reportEvent.setChannel("2")

                ReportManager.report(reportEvent)
            }

        }
    }

    /**
     * 分享微信好友
     */
    fun shareByWeChat(context: Context) {
        // Without a payload nothing happens and the listener is not told.
        shareModel?.let { shareModel ->
            onShareListener?.onShare(EnumShareEvent.WeChatSession)

            val reportMap = HashMap<String, String>()

            reportMap["channel"] = "0"

            // lcs_home, dynamic_video, dynamic, view and score open the mini program; topnews,
            // img, circle_img, dynamic_img and view_img send the big bitmap; any other source,
            // null included, shares a web page. dynamic_img and view_img report an event with
            // channel "0" before sharing.
            when (source) {
                "lcs_home" -> {
                    shareToProgram(context, shareModel);
                }
                "topnews" -> {
                    ShareProxy.shareByWechatSessionBigBitmap(context, shareModel);
                }
                "img" -> {
                    ShareProxy.shareByWechatSessionBigBitmap(context, shareModel);
                }
                "dynamic_video" -> {
                    shareToProgram(context, shareModel)
                }
                "circle_img" -> {
                    ShareProxy.shareByWechatSessionBigBitmap(context, shareModel)
                }
                "dynamic_img" -> {
                    val reportEvent: ReportEvent = ShareReportEvent()

                    reportEvent.setEventName("动态详情页分享图片");

                    reportEvent.setChannel("0")

                    ReportManager.report(reportEvent)

                    ShareProxy.shareByWechatSessionBigBitmap(context, shareModel)
                }
                "view_img" -> {
                    val reportEvent: ReportEvent = ShareReportEvent()

                    reportEvent.setEventName("观点详情页分享图片");

                    reportEvent.setChannel("0")

                    ReportManager.report(reportEvent)

                    ShareProxy.shareByWechatSessionBigBitmap(context, shareModel)
                }
                "dynamic" -> shareToProgram(context, shareModel)
                "view" -> shareToProgram(context, shareModel)

                "score" -> shareToProgram(context, shareModel)
                else -> ShareProxy.shareByWechatSessionWebPage(context, shareModel)
            }
        }
    }

    /**
     * 分享微信朋友圈
     */
    fun shareByWeChatMoment(context: Context) {
        // Without a payload nothing happens and the listener is not told.
        shareModel?.let { shareModel ->
            onShareListener?.onShare(EnumShareEvent.WeChatMoment)

            val reportMap = HashMap<String, String>()

            reportMap["channel"] = "1"

            // Moments has no mini-program route: topnews, img, circle_img, dynamic_img, view_img
            // and dynamic send the big bitmap, while dynamic_video, view and all other sources
            // share a web page. For example, source "dynamic" opens the mini program in chat but
            // sends a bitmap here. Reported events use channel "1".
            when (source) {
                "topnews" -> {
                    ShareProxy.shareByWechatMomentBigBitmap(context, shareModel)
                }
                "img" -> {
                    ShareProxy.shareByWechatMomentBigBitmap(context, shareModel)
                }
                "circle_img" -> {
                    ShareProxy.shareByWechatMomentBigBitmap(context, shareModel)
                }
                "dynamic_img" -> {
                    val reportEvent: ReportEvent = ShareReportEvent()

                    reportEvent.setEventName("动态详情页分享图片");

                    reportEvent.setChannel("1")

                    ReportManager.report(reportEvent)

                    ShareProxy.shareByWechatMomentBigBitmap(context, shareModel)
                }
                "view_img" -> {
                    val reportEvent: ReportEvent = ShareReportEvent()

                    reportEvent.setEventName("观点详情页分享图片");

                    reportEvent.setChannel("1")

                    ReportManager.report(reportEvent)

                    ShareProxy.shareByWechatMomentBigBitmap(context, shareModel)
                }
                "dynamic_video" -> {
                    ShareProxy.shareByWechatMomentWebPage(context, shareModel)
                }
                "dynamic" -> {
                    ShareProxy.shareByWechatMomentBigBitmap(context, shareModel)
                }
                "view" -> {
                    ShareProxy.shareByWechatMomentWebPage(context, shareModel)
                }
                else -> ShareProxy.shareByWechatMomentWebPage(context, shareModel)
            }
        }
    }

    /**
     * 分享微博
     */
    fun shareByWeibo(activity: Activity) {
        // Takes an Activity, which the Weibo ShareProxy calls receive; a null payload again does
        // nothing.
        shareModel?.let { shareModel ->
            onShareListener?.onShare(EnumShareEvent.Weibo)

            val reportMap = HashMap<String, String>()

            reportMap["channel"] = "2"

            // Routing matches Moments case by case: bitmap for topnews, img, circle_img,
            // dynamic_img, view_img and dynamic, web page otherwise; dynamic_img and view_img
            // report channel "2", the same code download reports.
            when (source) {
                "topnews" -> {
                    ShareProxy.shareByWeiboBigBitmap(activity, shareModel)
                }
                "img" -> {
                    ShareProxy.shareByWeiboBigBitmap(activity, shareModel)
                }
                "circle_img" -> {
                    ShareProxy.shareByWeiboBigBitmap(activity, shareModel)
                }
                "dynamic_img" -> {
                    val reportEvent: ReportEvent = ShareReportEvent()

                    reportEvent.setEventName("动态详情页分享图片");

                    reportEvent.setChannel("2")

                    ReportManager.report(reportEvent)

                    ShareProxy.shareByWeiboBigBitmap(activity, shareModel)
                }
                "view_img" -> {
                    val reportEvent: ReportEvent = ShareReportEvent()

                    reportEvent.setEventName("观点详情页分享图片");

                    reportEvent.setChannel("2")

                    ReportManager.report(reportEvent)

                    ShareProxy.shareByWeiboBigBitmap(activity, shareModel)
                }
                "dynamic_video" -> {
                    ShareProxy.shareByWeiboWebPage(activity, shareModel)
                }
                "dynamic" -> {
                    ShareProxy.shareByWeiboBigBitmap(activity, shareModel)
                }
                "view" -> {
                    ShareProxy.shareByWeiboWebPage(activity, shareModel)
                }
                else -> ShareProxy.shareByWeiboWebPage(activity, shareModel)
            }
        }
    }
}
