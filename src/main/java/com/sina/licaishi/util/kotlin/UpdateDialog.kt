/*
 * Shows an app update prompt built from a VersionModel passed in the fragment arguments under
 * "versionmodel". onCreateView reads that model and picks a layout by is_mustup: 0 gives the
 * optional layout with a cancel button, and any other value, or no model, gives the mandatory
 * layout. initView then fills in the texts and wires the buttons. Pressing OK asks for storage
 * permissions, locks the button and starts one of two download paths. For a mandatory update,
 * onCreateDialog swallows the back key so the dialog cannot be closed that way.
 */
package com.sina.licaishi.util.kotlin

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.android.uilib.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.model.VersionModel
import com.sina.licaishi.util.AppEnvironment
import com.sina.licaishi.commonuilib.permission.RxPermissions
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.PluginDownloader
import com.pelrezo.framework.util.NotificationDownloader

@NBSInstrumented
class UpdateDialog : DialogFragment(), View.OnClickListener {

    /**
     * Set in initView. okText keeps the button label from before it was switched to the
     * in-progress text, so a failed download can put it back.
     */
    private var btnOk: Button? = null
    private var tvProgress: TextView? = null
    private var mVersionModel: VersionModel? = null
    private var okText: CharSequence? = null

    /**
     * Optional update: the download goes to NotificationDownloader under the tag "MainTabActivity"
     * and the dialog closes at once, so the download goes on without it.
     */
    private fun downLoadApkWithNotification () {
        val downloader = NotificationDownloader(context)
        downloader.startDownload("MainTabActivity",
                AppEnvironment.getAppName(context),
                mVersionModel!!.url)
        dismiss()
    }

    /**
     * Mandatory update: the dialog stays open and shows percent progress in tvProgress. A failure
     * shows a toast and makes the button usable again.
     */
    private fun downLoadApkWithProgress () {
        val download = PluginDownloader(context)
        download.setListener(object : PluginDownloader.DownloadListener {
            override fun onFailed() {
                ToastUtil2.showToast(context, "下载失败，请重试！")
                // Restores the label saved in updateApk and unlocks the button, so the user can
                // try again.
                btnOk?.text = okText
                btnOk?.isEnabled = true
                btnOk?.isClickable = true
            }

            override fun onComplete(apkpath: String, apkname: String) {

            }

            override fun onProgress(progress: Int) {
                tvProgress!!.text = "正在下载：" + progress + "%"
            }
        })
        download.download(UpdateDialog::class.java.simpleName,
                AppEnvironment.getAppName(context),
                mVersionModel!!.url,
                false)
        // tvProgress is shown only after the download starts; onProgress then writes the percent
        // into it.
        tvProgress!!.visibility = View.VISIBLE
    }

    /**
     * With no arguments, mVersionModel stays null, and onCreateView falls back to the mandatory
     * layout.
     */
    private fun getArgumentData () {
        val bundle = this.arguments
        if (bundle != null) {
            this.mVersionModel = bundle.getSerializable("versionmodel") as VersionModel
        }
    }

    /**
     * Runs only when the host is a FragmentActivity. If a permission is denied, nothing changes
     * and the button stays usable. Errors from the permission stream are only printed.
     */
    private fun updateApk () {
        val activity = this.activity
        if (activity is FragmentActivity) {
            RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe({
                        if (!it) {
                            return@subscribe
                        }
                        // The label is saved before it is replaced, for the failure path in
                        // downLoadApkWithProgress.
                        okText = btnOk!!.text
                        btnOk!!.isEnabled = false
                        btnOk!!.isClickable = false
                        btnOk!!.text = "升级中"
                                    // Only 0 takes the notification path; every other value takes
                                    // the in-dialog progress path.
                                    if (mVersionModel!!.is_mustup == 0) {
                                        downLoadApkWithNotification()
                                    } else {
                                        downLoadApkWithProgress()
                                    }
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    fun initView(isMust: Boolean, view: View) {
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
        val tvSize = view.findViewById<TextView>(com.sina.licaishi.R.id.tv_size)
        val tvVersion = view.findViewById<TextView>(com.sina.licaishi.R.id.tv_version)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)

        // The cancel listener is attached only for optional updates, so in the mandatory case this
        // class never dismisses on cancel.
        if (!isMust) {
            view.findViewById<Button>(com.sina.licaishi.R.id.btn_cancel).setOnClickListener(this)
        }
        this.btnOk = view.findViewById(com.sina.licaishi.R.id.btn_ok)
        tvProgress = view.findViewById(com.sina.licaishi.R.id.tv_progress)

        if (btnOk != null) {
            btnOk?.setOnClickListener(this)
        }

        // "\r\n" is replaced first so each CRLF becomes one break, not two. For example, "a\r\nb"
        // becomes "a<br>b". Raw newlines would collapse in HTML, so they are turned into <br>.
        tvDesc.text = Html.fromHtml(mVersionModel?.summary!!.replace("\r\n", "<br>").replace("\n", "<br>"))
        tvSize.text = this.context!!.getString(com.sina.licaishi.R.string.update_size, mVersionModel?.size)
        tvVersion.text = this.context!!.getString(com.sina.licaishi.R.string.update_version, mVersionModel?.version)
        var dateStr = mVersionModel!!.u_time

        // Keeps only the first 10 characters, for example "YYYY-MM-DD hh:mm:ss" becomes
        // "YYYY-MM-DD". Empty or shorter values pass through unchanged.
        if (!TextUtils.isEmpty(dateStr) && dateStr.length > 10) {
            //  时间只需要年月日，去掉后面的时分秒
            dateStr = dateStr.substring(0, 10)
        }
        tvTime.text = this.context!!.getString(com.sina.licaishi.R.string.update_time, dateStr)
    }


    override fun onClick(v: View?) {
        if (v != null) {
            val id = v.getId()
            if (id == com.sina.licaishi.R.id.btn_cancel) {
                this.dismiss()
            } else if (id == com.sina.licaishi.R.id.btn_ok) {
                updateApk()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val windowParams = window!!.attributes
        windowParams.windowAnimations = com.sina.licaishi.R.style.BuyDialogFragmentAnimation
        // Returning true consumes the key. Only BACK is consumed, and only when is_mustup is 1, so
        // a mandatory update cannot be closed with back. All other keys behave normally.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            mVersionModel!!.is_mustup == 1 && keyCode == KeyEvent.KEYCODE_BACK
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.getArgumentData()
        var view: View? = null
        if (this.mVersionModel != null) {
            if (mVersionModel!!.is_mustup == 0) {
                view = inflater.inflate(com.sina.licaishi.R.layout.dialog_update, container, false)
                if (view != null) {
                    initView(false, view)
                }
                return view
            }
        }
        view = inflater.inflate(com.sina.licaishi.R.layout.dialog_update_must, container, false)
        if (view != null) {
            initView(true, view)
        }
        return view
    }
}
